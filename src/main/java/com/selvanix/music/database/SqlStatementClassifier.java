/*
 * Maps a SQL string to a coarse statement category by its first three characters after trimming,
 * compared case-insensitively. SqlTraceWatcher uses the category to drop statements it does not
 * record and to pick out SELECTs for query plan explanation.
 */
package com.selvanix.music.database;

import java.util.Locale;
import java.util.regex.Pattern;

public class SqlStatementClassifier {

        /**
         * Several categories share codes: INSERT, UPDATE, REPLACE and DELETE are all 2, COMMIT and
         * END are 5, CREATE, DROP and ALTER are 8, so a caller cannot tell these apart by the
         * returned value.
         */
        public static final int SELECT = 1;

        public static final int INSERT = 2;

        public static final int UPDATE = 2;

        public static final int REPLACE = 2;

        public static final int DELETE = 2;

        public static final int ATTACH = 3;

        public static final int BEGIN = 4;

        public static final int COMMIT = 5;

        public static final int END = 5;

        public static final int ROLLBACK = 6;

        public static final int PRAGMA = 7;

        public static final int CREATE = 8;

        public static final int DROP = 8;

        public static final int ALTER = 8;

        public static final int ANALYSE = 9;

        public static final int OTHER = 99;

        private static final String[] CONFLICT_CLAUSES = {
            "",
            " OR ROLLBACK ",
            " OR ABORT ",
            " OR FAIL ",
            " OR IGNORE ",
            " OR REPLACE "
        };

        private static final Pattern LIMIT_PATTERN = Pattern.compile("\\s*\\d+\\s*(,\\s*\\d+\\s*)?");

        public static int classify(String sql) {
            int fst;
            String firstToken;
            sql = sql.trim();
            // Anything shorter than three characters after trimming, including an empty string,
            // has no prefix to match and falls into OTHER.
            if (sql.length() < 3) {
                return OTHER;
            }
            firstToken = sql.substring(0, 3);

            // Locale.US keeps uppercasing independent of the device locale. Example: "  select id
            // from t" trims to "select id from t", its prefix "sel" becomes "SEL", and the result
            // is 1.
            firstToken = firstToken.toUpperCase(Locale.US);
            if (firstToken.equals("SEL")) {
                fst = SELECT;
            } else if (firstToken.equals("INS")) {
                fst = INSERT;
            } else if (firstToken.equals("UPD")) {
                fst = UPDATE;
            } else if (firstToken.equals("REP")) {
                fst = REPLACE;
            } else if (firstToken.equals("DEL")) {
                fst = DELETE;
            } else if (firstToken.equals("ATT")) {
                fst = ATTACH;
            } else if (firstToken.equals("COM")) {
                fst = COMMIT;
            } else if (firstToken.equals("END")) {
                fst = END;
            } else if (firstToken.equals("ROL")) {
                fst = ROLLBACK;
            } else if (firstToken.equals("BEG")) {
                fst = BEGIN;
            } else if (firstToken.equals("PRA")) {
                fst = PRAGMA;
            }
            else if (firstToken.equals("CRE") || firstToken.equals("DRO")
                    || firstToken.equals("ALT")) {
                fst = CREATE;
            } else if (firstToken.equals("ANA") || firstToken.equals("DET")) {
                fst = ANALYSE;
            }  else {
                fst = OTHER;
            }
            return fst;
        }
    }
