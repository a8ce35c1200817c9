/*
 * Groups string constants into nested interfaces IdSetA to IdSetG. A set holds either several
 * hyphenated hexadecimal values plus one short code, or a single short code. Interface fields are
 * implicitly public, static and final, so they are referenced as AppIds.IdSetA.ID_1.
 */
package com.jalnoren.app;

/**
 * These are compile-time constants and are inlined into the classes that use them, so changing a
 * value means recompiling those classes.
 */
public interface AppIds {

    interface IdSetA {
        String ID_1 = "20E2E4CE-B590-8CB5-D873-4615EDD01C41";
        String ID_2 = "20952F4C-B769-F5C8-3C0F-2D1FA37DA1E1";
        String ID_3 = "3150A3E6-7D14-C6B7-B6BC-17D8BD82AE0B";
        String ID_4 = "98B3B996-7DA9-AA1B-D42C-FA2F65582021";
        /**
         * The short codes run from ZMT001 to ZMT007, and each appears in exactly one set.
         */
        String ID_5 = "ZMT004";
        String ID_6 = "2415A004-712F-D8D5-3BB2-0C1F40F3F3E3";
        String ID_7 = "1E7AC8DD-0062-7957-463B-E7EAC520977A";
        String ID_8 = "780082B0-5AE8-9B92-C19F-092AF0B508C2";
    }

    interface IdSetB {
        String ID_1 = "67B93690-8309-0902-E8A7-450B7D5B8231";
        String ID_2 = "A61F8F1B-7EE7-AA6A-2A34-5F70B2FDF0F2";
        String ID_3 = "ZMT005";
        String ID_4 = "AF278150-3410-C4DE-568C-BD1BB5C32412";
    }

    interface IdSetC {
        String ID_1 = "ZMT006";
    }

    interface IdSetD {
        String ID_1 = "12559D1C-2BCB-2A6E-ADFA-62617AEFFCDD";
        String ID_2 = "591CCDEC-D57E-E2B7-6DF4-21D282C874B7";
        String ID_3 = "ZMT007";
        String ID_4 = "36CD6395-C926-1BC5-4B6F-29C70617AEFD";
    }

    interface IdSetE {
        String ID_1 = "AF4B3591-FEDA-6467-85DB-53DA7A0AC756";
        String ID_2 = "BC681938-802A-A877-4978-F95274ED829A";
        String ID_3 = "ZMT002";
        String ID_4 = "A817D6AF-E01B-F37E-6CD5-462CC746AC2A";
    }

    interface IdSetF {
        String ID_1 = "ZMT001";
    }

    interface IdSetG {
        String ID_1 = "ZMT003";
    }
}
