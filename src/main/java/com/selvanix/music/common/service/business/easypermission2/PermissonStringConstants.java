/*
 * Holds user-facing permission texts loaded from string resources: one rationale text and one
 * never-ask-again text each for the app, microphone, microphone voice, camera, position and
 * contacts. All are static finals filled once when the class is first used, through
 * EnvHolder.context, so that context must be set before any field is read. The texts stay in
 * whatever language was active at that moment.
 */
package com.selvanix.music.common.service.business.easypermission2;

import com.selvanix.music.common.service.R;
import com.selvanix.music.rtenviroment.EnvHolder;

public class PermissonStringConstants {

    /**
     * The first read of any field loads all twelve strings at once.
     */
    public static final String RATIONALE_APP
            = EnvHolder.context.getString(R.string.cs_rationale_app);
    public static final String NEVER_ASK_AGAIN_APP
            = EnvHolder.context.getString(R.string.cs_never_ask_again_app);

    public static final String RATIONALE_MICRO_PHONE
            = EnvHolder.context.getString(R.string.cs_rationale_micro_phone);
    public static final String NEVER_ASK_AGAIN_MICRO_PHONE
            = EnvHolder.context.getString(R.string.cs_never_ask_again_micro_phone);

    public static final String RATIONALE_MICRO_PHONE_VOICE
            = EnvHolder.context.getString(R.string.cs_rationale_micro_phone_voice);
    public static final String NEVER_ASK_AGAIN_MICRO_PHONE_VOICE
            = EnvHolder.context.getString(R.string.cs_never_ask_again_micro_phone_voice);

    public static final String RATIONALE_CAMERA
            = EnvHolder.context.getString(R.string.cs_rationale_camera);
    public static final String NEVER_ASK_AGAIN_CAMREA
            = EnvHolder.context.getString(R.string.cs_never_ask_again_rationale_camera);

    public static final String RATIONALE_POSITION
            = EnvHolder.context.getString(R.string.cs_rationale_position);
    public static final String NEVER_ASK_AGAIN_POSITION
            = EnvHolder.context.getString(R.string.cs_never_ask_again_rationale_position);
    public static final String RATIONALE_CONTACTS
            = EnvHolder.context.getString(R.string.cs_rationale_contacts);
    public static final String NEVER_ASK_AGAIN_CONTACTS
            = EnvHolder.context.getString(R.string.cs_never_ask_again_rationale_contacts);
}
