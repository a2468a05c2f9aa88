/*
 * Maps the integer result codes reported by the media player to named constants, each storing its
 * code in mCode. find scans values() in declaration order through a LazyIterable filter and takes
 * the first constant whose code matches, substituting TTKErrUnknown when the filter yields null;
 * name reports that constant's name. isCausedByNetwork does not consult the enum at all and only
 * forwards the raw code to NetworkErrorChecker.
 */
package com.lansabex.android.ttpod.media.player;

import com.selvanix.core.audio.NetworkErrorChecker;
import com.selvanix.music.util.collect.LazyIterable;
import com.selvanix.music.util.collect.Predicate;

public enum Error {

    TTKErrNone(0),

    TTKErrNotFound(-1),

    TTKErrGeneral(-2),

    TTKErrCancel(-3),

    TTKErrNoMemory(-4),

    TTKErrNotSupported(-5),

    TTKErrArgument(-6),

    TTKErrAACSpecNotSupported(-7),

    TTKErrBadHandle(-8),

    TTKErrOverflow(-9),

    TTKErrUnderflow(-10),

    TTKErrAlreadyExists(-11),

    TTKErrPathNotFound(-12),

    TTKErrALACSpecNotSupported(-13),

    TTKErrInUse(-14),

    TTKErrServerTerminated(-15),

    TTKErrAMRSpecNotSupported(-16),

    TTKErrCompletion(-17),

    TTKErrNotReady(-18),

    TTKErrUnknown(-19),

    TTKErrApeDecodeParamException(-20),

    TTKErrAccessDenied(-21),

    TTKErrAPESpecNotSupported(-22),

    TTKErrWrite(-23),

    TTKErrAudioDecNotSupported(-24),

    TTKErrEof(-25),

    TTKErrDiskFull(-26),

    TTKErrParameterNullInvalid(-27),

    TTKErrAudioDecNotFound(-28),

    TTKErrExtAudioArgumentInvalid(-29),

    TTKErrExtAudioSetParamerr(-30),

    TTKErrFLACPointOutOfRange(-31),

    TTKErrFLACNotSopport(-32),

    TTKErrTimedOut(-33),

    TTKErrCouldNotConnect(-34),

    TTKErrCouldNotDisconnect(-35),

    TTKErrDisconnected(-36),

    TTKErrHLSStreamNotSupport(-37),

    TTKErrBadDescriptor(-38),

    TTKErrAudioEffectConfigErr(-39),

    TTKErrTooBig(-40),

    TTKErrDivideByZero(-41),

    TTKErrDTSSpecNotSupport(-42),

    TTKErrPcmDecodUnderFlow(-43),

    TTKErrHardwareNotAvailable(-44),

    TTKErrSessionClosed(-45),

    TTKErrPcmEofUnderFlow(-46),

    TTKErrPcmDecodeErr(-47),

    TTKErrIpodNotSupport(-48),

    TTKErrIpodParamInvalid(-49),

    TTKErrOperationInterrupted(-50),

    TTKErrStartAudioUnitFailed(-51),

    TTKErrFormatIsMP3(-52),

    TTKErrFormatIsDTS(-53),

    TTKErrUrlInValid(-54),

    TTKErrOnLineFormatNotSupport(-55),

    TTKErrFileParserException(-56),

    TTKErrFileReadTimeout(-57),

    TTKErrFileNotSupport(-58),

    TTKErrVFPNotSupport(-59),

    TTKErrFilParseOutofRange(-60),

    TTKErrSyncReadErr(-61),

    TTKErrSyncEofInComplete(-62),

    TTKErrNeedWait(-63),

    TTKErrNetWorkAbnormallDisconneted(-64),

    TTKErrServerStreamEOF(-65),

    TTKErrServerDataError(-66),

    TTKErrHttpFileLenError(-67),

    TTKErrAACDecodeParamErr(-68),

    TTKErrAUOpenFail(-69),

    TTKErrFormatChanged(-70),

    TTKErrHandshakeFailed(-71),

    TTKErrSendConnPacketFailed(-72),

    TTKErrDNSFailed(-73),

    TTKErrParseTimeOut(-74),

    TTKErrHttpDigestErr(-75),

    TTKErrM3u8VariantErr(-76),

    TTKErrAudioFormatNotSupport(-77),

    TTKErrWavFormatNotSupport(-78),

    TTKErrWavHeaderReadErr(-79),

    TTKErrWmaParseErr(-80),

    TTKErrM3u8PlaylistErr(-81),

    TTKErrMp4parseParamException(-82),

    TTKErrMp4BoxsizeErr(-83),

    TTKErrMp4MoovBoxParseErr(-84),

    TTKErrMp4DesLenZero(-85),

    TTKErrM4aSpecNotSopport(-86),

    TTKErrMp4DesLenInvalid(-87),

    TTKErrMp4ConfigDesNotSopport(-88),

    TTKErrMp4EsparseErr(-89),

    TTKErrMp4DecSpecInfoInvalid(-90),

    TTKErrMp4EsParseInvalid(-91),

    TTKErrMp4StsdBoxLenInvalid(-92),

    TTKErrFileOpenFail(-93),

    TTKErrDataSourceErr(-94),

    TTKErrExtDataSourceErr(-95),

    TTKErrFileSizeGetFail(-96),

    TTKErrPlayStatusException(-97),

    TTKErrAudioSOLoadFail(-98),

    TTKErrFileNotExsit(-99),

    /**
     * Declared ahead of the -100 and -101 constants, so values() order does not follow code order;
     * find compares by value, so lookups are unaffected.
     */
    TTKErrFileNotMedia(-102),

    XiamiTimeout(-100),

    XiamiSeemTimeout(-101),

    XiamiConfirmTimeout(-201),

    XMErrSystemMediaError(-300),
    XMErrSetDataSourceException(-301),
    XMErrStatusNotStop(-302),
    XMErrListPlayerFlowErr(-303);


    /**
     * The value find compares against; every code in the list is distinct, so at most one constant
     * can match a given code.
     */
    int mCode;

    Error(int code) {
        mCode = code;
    }

    public int code() {
        return mCode;
    }

    /**
     * An unmatched code and -19 both come back as TTKErrUnknown, so the result alone cannot tell
     * them apart: find(-5) gives TTKErrNotSupported, while find(5) and find(-19) both give
     * TTKErrUnknown. Each call walks the constants linearly.
     */
    public static Error find(final int code) {
        Error error = LazyIterable.of(Error.values()).filter(new Predicate<Error>() {
            @Override
            public boolean apply(Error e) {
                return e.mCode == code;
            }
        }).next();
        return error == null ? TTKErrUnknown : error;
    }

    /**
     * Goes through find, so a code with no constant yields the name of TTKErrUnknown rather than
     * code-specific text; for example name(-300) is XMErrSystemMediaError and name(1) is
     * TTKErrUnknown.
     */
    public static String name(int code) {
        Error error = find(code);
        return error == null ? "unknow" : error.name();
    }

    /**
     * The 0 and 1 arguments are fixed here, and the result depends only on NetworkErrorChecker,
     * not on whether the code has a constant above.
     */
    public static boolean isCausedByNetwork(int code) {
        return NetworkErrorChecker.isConnectionError(code, 0, 1);
    }
}
