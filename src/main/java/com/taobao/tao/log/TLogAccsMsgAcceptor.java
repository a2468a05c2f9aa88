/*
 * Receives cloud-control commands pushed over ACCS for the motu-remote service and passes them to
 * the command parser. init registers one listener with ACCSManager. ACCS then calls onData with
 * each payload, which is decoded as UTF-8 text and queued for parsing together with the sender's
 * userId and serviceId. The bind, response and send callbacks do nothing.
 */
package com.taobao.tao.log;

import android.content.Context;
import android.util.Log;

import com.taobao.accs.ACCSManager;
import com.taobao.accs.base.AccsAbstractDataListener;
import com.taobao.accs.base.TaoBaseService;

import java.io.UnsupportedEncodingException;

/**
 * 通过ACCS下发的云控命令接收器
 */
public class TLogAccsMsgAcceptor extends AccsAbstractDataListener{
    private static final String TAG ="TLogAccsMsgAcceptor";
    private static final String SERVICE_ID = "motu-remote";
    /**
     * No command for motu-remote reaches this class until this has run with a Context.
     */
    public static void init(Context ctx){
        ACCSManager.registerDataListener(ctx, SERVICE_ID, new TLogAccsMsgAcceptor());
    }
    
    
    @Override
    public void onBind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        
        
    }

    @Override
    public void onData(String serviceId, String userId, String dataId, byte[] data, TaoBaseService.ExtraInfo extraInfo) 
    {
        if(data != null)
        {
            String msgStr = null;
            try {
                // Every Java runtime must support UTF-8, so this catch is not expected to run. If
                // it did, msgStr would stay null, and parseCommond drops null text as empty.
                msgStr = new String(data, "utf-8");
            } catch (UnsupportedEncodingException e) {
            }
            Log.i(TAG, "TLogAccsMsgAcceptor onData " + msgStr);
            
            TLogCommandPareser.parseCommond(msgStr, userId,serviceId);
        }
    }

    @Override
    public void onResponse(String serviceId, String dataId, int errorCode, byte[] response, TaoBaseService.ExtraInfo extraInfo) {
        
        
    }

    @Override
    public void onSendData(String serviceId, String dataId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        
        
    }

    @Override
    public void onUnbind(String serviceId, int errorCode, TaoBaseService.ExtraInfo extraInfo) {
        
        
    }

}
