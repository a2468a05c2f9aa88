/*
 * Static logging front end that forwards messages to one shared Logger at error, warning, info or
 * verbose level. Every method checks the logger for null first and silently drops the message when
 * none is set. The tag variants build a single string from tag and message, and the format
 * variants run String.format before forwarding, so no output exists until a logger is present.
 */
package com.selvanix.music.util.logtrack;

public class LogTrack {

    /**
     * Every method here reads this field; while it is null, all logging is skipped.
     */
    private static Logger logger = null;

    //corresponding to ERROR level.
    public static void error(String message) {
        if (logger != null) {
            logger.e(message);
        }
    }

    //corresponding to ERROR level.
    public static void errorWithTag(String tag, String msg) {
        // Joins tag and message with no separator, while the other tag methods insert a colon.
        error(tag + "" + msg);
    }

    public static void infoWithTag(String tagName, String format) {
        info(tagName+":"+format);
    }

    public static void verboseWithTag(String tagName, String format) {
        verbose(tagName+":"+format);
    }

    public static void infoWithTagAlt(String tagName, String msg) {
        info(tagName+":"+msg);
    }

    //corresponding to ERROR level.
    public static void errorWithThrowable(String message, Throwable throwable) {
        if (logger != null) {
            logger.e(message, throwable);
        }
    }

    /**
     *  log Throwable{@link Throwable} .
     * @param tr throwable instance .
     */
    public static void logThrowable(Throwable tr) {
       errorFormat("",tr.getMessage(),tr.getMessage());
    }

    public static void infoFormat(String format, Object... args) {
        // String.format runs before the null check in info. The formatting cost, and any
        // IllegalFormatException from a bad format, occur even when no logger is set.
        info(String.format(format,args));
    }

    //corresponding to ERROR level.
    public static void errorFormat(String format, Object... args) {
        error(String.format(format,args));
    }

    public static void verboseFormat(String format, Object... args) {
        verbose(String.format(format,args));
    }


    //WARNING
    public static void warning(String message) {
        if (logger != null) {
            logger.w(message);
        }
    }

    public static void warningWithTag(String tagName, String format) {
        warning(tagName+":"+format);
    }


    public static void warningWithThrowable(String message, Throwable throwable) {
        if (logger != null) {
            logger.w(message, throwable);
        }
    }

    //corresponding to INFO level
    public static void info(String message) {
        if (logger != null) {
            logger.i(message);
        }
    }


    /**
     * Behaves exactly like info and forwards to the same i call.
     */
    public static void infoAlt(String message) {
        if (logger != null) {
            logger.i(message);
        }
    }

    public static void infoWithThrowable(String message, Throwable throwable) {
        if (logger != null) {
            logger.i(message, throwable);
        }
    }

    //corresponding to VRBOSE level.
    public static void verbose(String message) {
        if (logger != null) {
            logger.v(message);
        }
    }

    public static boolean isDebugEnabled() {
        // Returns false whenever no logger is set, whatever the logger's own setting would be.
        return (logger != null && logger.isDebug());
    }

}
