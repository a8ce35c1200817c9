/*
 * Groups string identifiers into nested interfaces that act only as namespaces. A caller first
 * picks a group, then reads a field whose name is a Java keyword plus "Id", so the same field name
 * gives a different value in each group. Groups hold different sets of names, so a field that
 * exists in one group may be missing from another. Every field is a compile-time constant, and
 * there is no state, no method and no required order of use.
 */
package com.jalnoren.app;

/**
 * The outer interface declares nothing of its own. Nested interfaces inside an interface are
 * implicitly public and static, and their fields are implicitly public static final, so none of
 * these modifiers need to be written.
 */
public interface AppConstantsGroup {

    /**
     * Because these values are compile-time constants, the compiler copies them into the classes
     * that use them. After changing a value here, recompile every user of it, or the users keep
     * the old value.
     */
    interface HashIdsA {
        String doId = "3BD5F1B48EC5244459BA190C413D4EAD";
        String ifId = "493105C437C103979946F17CB6F01AF5";
        String tryId = "EA564EB50B6EF20DAAFCDFF20960ED52";
        String caseId = "93843073FB1C7603363585CFF6C9390B";
        String elseId = "A691A224369E4FB3446A5AED00ACF08E";
        String charId = "41639B8C5A4499788CFC596F7143C59E";
        String byteId = "38B59E55D54C4CD5E0B0348313192153";
        String intId = "EA2F169075CEBBFC9F15FFE74F420A4D";
        String newId = "E891E6659308543DA24BE4E7EA975219";
        String forId = "4718E143B026FF1239AFFD0392866270";
    }

    /**
     * This group uses the same field names as HashIdsA but has no elseId. Code that switches from
     * HashIdsA.elseId to this group fails to compile instead of falling back to some other value.
     */
    interface HashIdsB {
        String doId = "CB78ED37E11F3540852272C95DB00CE9";
        String ifId = "7B6F0C36EB4B8B35C3FA97295B75183D";
        String tryId = "215A7D179D99EE45F48FE930B6CD308D";
        String caseId = "87E5619D38B9101A08D423DEC7E1E261";
        String charId = "36FF2C069475C9EA884B610DB6B2A0ED";
        String byteId = "7BC0C0B33BEC5CA62DDF1B512353623B";
        String intId = "2E1E4B2F5F847709870BEC0F1E040C7F";
        String newId = "D50AE11F34A56F11A2DA2222343BC43B";
        String forId = "2D92860A7934990379614C706B5F2DCF";
    }

    /**
     * This group has only doId, intId, ifId and forId. A reference to any other keyword name
     * through this group does not compile.
     */
    interface HashIdsC {
        String doId = "ae9eecd99c0d46cea8dcf9156b75df61";
        String intId = "1528544a222d4ddaa2cd9346acba09d9";
        String ifId = "0b1d6c21dbf248e8b91de4dfad024b7d";
        String forId = "37c43dbef013446ead498fd285871455";
    }

    /**
     * Each of the eight fields here holds exactly the same string as the field of the same name in
     * HashIdsT. The two groups are separate declarations, so editing one does not change the
     * other; if both must stay equal, edit both.
     */
    interface HashIdsS {
        String doId = "5865125b5c6346cc9e16dbc39fd3746a";
        String tryId = "0f3c161df8ed42f591c49b343713963d";
        String caseId = "9dbc11acac62421ca6a03e3f18e3b538";
        String byteId = "77382891d49e47508c316ac4b2901d11";
        String intId = "77b4535c9d664a0d87df4e45a51046b9";
        String newId = "8bbe52b7e22543ba9b0e62b0de579e7f";
        String ifId = "74b93e22813344719b7d5923dd67a8ef";
        String forId = "e068cf8fc4294894b93d03612e5b4995";
    }

    /**
     * These values are a shared prefix plus a four-digit running number, not hexadecimal strings
     * like the other groups. Code that parses or checks the format of an identifier must not
     * assume hexadecimal here. The numbers follow the field order shown, from 0001 for doId to
     * 0006 for tryId.
     */
    interface HashIdsE {
        String doId = "kjtj_0001";
        String ifId = "kjtj_0002";
        String forId = "kjtj_0003";
        String intId = "kjtj_0004";
        String newId = "kjtj_0005";
        String tryId = "kjtj_0006";
    }

    /**
     * All eight values in this group are uppercase hexadecimal. The field set matches HashIdsS and
     * HashIdsT, but every value is different.
     */
    interface HashIdsF {
        String doId = "F6488AC37A1D2D5675B398EF9C9E2921";
        String tryId = "B8978887FC993D44CD3FB78CE2F901EF";
        String caseId = "123FA7E343350A100845DDDE40D51916";
        String byteId = "57EEB48C370010F7EDAADEDB526F61AB";
        String intId = "DBE736C7A414DC8C788D10A40D29C059";
        String newId = "71273BC52ED8A521D15A9D8697D7102C";
        String ifId = "038E78A991AC3F4F0C0C5E8BCD313C3C";
        String forId = "E0908C9F1C9631DEE8A8176AEDF3E411";
    }

    /**
     * This group mixes uppercase and lowercase hexadecimal values; for example doId is uppercase
     * and tryId is lowercase. String.equals is case-sensitive, so keep each value's letter case
     * exactly as written when editing or comparing.
     */
    interface HashIdsG {
        String doId = "7E293CF60D301983C7A0994AD134459E";
        String tryId = "ae74ab1a57ff43e78195b5c93089ec61";
        String voidId = "EE15E6B95E5E8B62BD124CE208FFD38E";
        String caseId = "d216e70441ed4889b127cba5a53abeee";
        String byteId = "14064e42231447ea9bb53c75c4d309e4";
        String intId = "3bc152f714a549b1a41f817f8953fdaa";
        String newId = "47bc5f5a68794230b2951bc2becb7da4";
        String ifId = "5B129DBA4839F5985BC5CC531EF33E72";
        String forId = "a3e447f94904450dbda5afc17f5e09c6";
        String breakId = "1BCF516E5EC7DB0F1AD5736B8020634F";
        String catchId = "F1786F6CBA1FDCE6B6845C97E9BE5AD8";
        String charId = "5C5221DE415146252C63C8F6F4B9F280";
        String elseId = "F85F2390E75C1B6D4F0CDFED82EB24CF";
        String gotoId = "CD5F7EAA694DDD5067695067E9C890D9";
        String longId = "C74D1139D51F0BDD27A3EDCC11A36529";
        String thisId = "A8D5B9855138B4FA329A3596CE14FDB1";
    }

    /**
     * This group has nine names, including charId and caseId, but no voidId, breakId or elseId.
     */
    interface HashIdsJ {
        String doId = "4DACB8FE915E07B461359C0FC0ED65C4";
        String caseId = "1026475C47F4402CF5E4CE4EB9767A03";
        String byteId = "F65A8043B674C752E4D40F86854CE80C";
        String intId = "0B102EEA3541B13D399A79ACED0E5B2C";
        String newId = "247CF3DC7F1324D130F2E48DE3EFAC86";
        String ifId = "163AD3AC9FE1F664283433F459FEADEA";
        String forId = "E3D67021E198646077BE9AF672A7B268";
        String charId = "0C5E747773C58CBB2948AC5FEBD12C56";
        String tryId = "F1BFD70F071797A2AF98AC3FF00DD6A5";
    }

    /**
     * This group has six names, the same set as HashIdsW.
     */
    interface HashIdsK {
        String doId = "E6A276A01FC8732B64F18FEA87F5BF95";
        String tryId = "094F6C2B22CECF64B0AE3E60362292F3";
        String intId = "2858F0B69DE0270340DE6804BBEDA575";
        String newId = "7870B4D23B731C877E401DD24CA7E051";
        String ifId = "B1C9571852E381B8DB287B0C7335AEBE";
        String forId = "9F262CFBF94781AEE6DB8963E1D8AEF8";
    }

    /**
     * Letter case varies by field here too. doId, intId, ifId and forId are lowercase; tryId,
     * caseId, byteId and newId are uppercase.
     */
    interface HashIdsH {
        String doId = "2686f9a84b944180a6ce37c823e9504a";
        String tryId = "BB98D092DCECE1B43D8EF4D8A7008511";
        String caseId = "9EA7A9BE9973E439E7E9EE7993A53229";
        String byteId = "9AFE9AC02CE4C5F06EE80AFDFA8E075A";
        String intId = "6a46a24d45134409adf8154859f27bbd";
        String newId = "104A9E4066991C403CE0B181EC70792E";
        String ifId = "43ab0289fdd04d4ca33d75d990c04f49";
        String forId = "ddd74ab3f4554463a73b1b0a204871d7";
    }

    /**
     * This group has fifteen names: it matches HashIdsG except that it has no catchId.
     */
    interface HashIdsU {
        String doId = "8fd27063390a48629653a6b5b8d51413";
        String tryId = "660AFD568192E1F9D8FB48222CCE589E";
        String voidId = "51EB88C50238E99EB60CCE90DF1C4BF4";
        String caseId = "644828FAEA3E62B2ECCF974B998076B2";
        String charId = "e2fac5d8b71b4732bc53aba92c065a11";
        String byteId = "78114F2CD1490EC2C242639999597EE4";
        String intId = "8B28005EB3F200B7A2355BEDA74A4881";
        String newId = "197E95300C8A815ED700341882333136";
        String ifId = "f8d6740619ea4355a1b9f5ca60cd5706";
        String forId = "963BFCD7B4267C2EC69C8A927DA75B7A";
        String breakId = "89E51301C2677AD17387DCDFFCE7B621";
        String elseId = "506fc43f480f4041b7de0f70f3474a45";
        String gotoId = "0a0fc36e654d4a3da017da3f8cd85abf";
        String longId = "90d37c348db042468964b36dbc1c30d7";
        String thisId = "72714c0024874531b47474af4525d33c";
    }

    /**
     * This group has the same six names as HashIdsK but different values. Code can switch between
     * the two groups without compile errors, yet every value it reads changes.
     */
    interface HashIdsW {
        String doId = "DB21A2E97950B51E22A6047C3B91FC52";
        String tryId = "3A4023936E2F459B18A5952565877583";
        String intId = "5098F7C0280058B4DD9689C9B221A55E";
        String newId = "FE3B30EC5EF1D2734FAA73FD2D622871";
        String ifId = "E360DB7709456DE52313529E27A61BC2";
        String forId = "FA2686923259F77CBB7778B377F506E5";
    }

    /**
     * This group has only two names, doId and ifId.
     */
    interface HashIdsV {
        String doId = "66bbf29f0322412bbfe52fcc0bc96e6c";
        String ifId = "d4e9e80e14b249fa9870168d8d6fceaa";
    }

    /**
     * This group has seven names, adding byteId to the set that HashIdsK and HashIdsW use.
     */
    interface HashIdsP {
        String doId = "BAF5DC3512EEC5E31230E09EAD0D6EDC";
        String tryId = "B9296C71D8823D951CE695EBF6C65DEE";
        String intId = "D74734E4275C126B3F1B7FD14BF7E07A";
        String newId = "5405830B6B3E23685E1277F7C88A8396";
        String byteId = "74B9C3F10C532940045764D6B07142CA";
        String ifId = "9B07EEC1A9D78734F633DEE5675C8081";
        String forId = "1374BD8FA92B13386F73D39DF83D4E50";
    }

    /**
     * Every value in this group is uppercase. It has fourteen names and no breakId or catchId.
     */
    interface HashIdsN {
        String doId = "637A2D2C65347CC1C042479171C272AB";
        String tryId = "53232E88AED816191C58740D610DE5B2";
        String voidId = "0AAD5E7250CC2982F8FE170B1CCB4AA2";
        String caseId = "BF4ABBF223452707E8A0CA668E89140F";
        String byteId = "A6798B3176827CC64622043E7C91E0BB";
        String ifId = "B8EC09B7A361F61272927E474D67763E";
        String intId = "64668AD6E127937DEA9305F103011857";
        String newId = "CA8684377176AF03EC9ECAC957E3F723";
        String forId = "5260512BA3AF03A0494609C068FFA6C9";
        String charId = "13D8F92DF95F5089A32F2D5E2F8FD512";
        String elseId = "EDB897CB383BA943CA5F9F885F87419E";
        String gotoId = "F08CE4AA82DA904713B266567F8D8559";
        String longId = "8CB94C6D0D4C01C9CAE56691C549C6BD";
        String thisId = "523D3D653EA86FD6A542E26AC53C96F4";
    }

    /**
     * doId is the only field here. It is also the only name declared in every group, so a generic
     * reference to doId compiles against any of them.
     */
    interface HashIdsM {

        String doId = "c4cb9816a16d4d36b789b40591b32913";
    }

    /**
     * Most values here are lowercase, but gotoId and longId are uppercase.
     */
    interface HashIdsQ {
        String doId = "1ec6579cd39048719bab649e3dfd2e93";
        String caseId = "ce0cb2ba893141279cfd1b2037759d8f";
        String gotoId = "7464067C453F12E0326493C4F7D37F40";
        String byteId = "aeb35d2b061641c58cd7ae90d5d09b85";
        String ifId = "a987a02a4d1f484d822ce6ddd59b39f9";
        String intId = "451a3d761d764689a4e1fb6eee2ec9a6";
        String newId = "82e62458abc545419d02c0af81770de5";
        String tryId = "2a702fa94ac54b44894167896c8dc867";
        String charId = "6d892f1805c24e87b1c2874fe9e11812";
        String elseId = "0ac06b84f9db40af997102c13e6d0902";
        String forId = "91e4395532e74a0eb3a9f1877997b489";
        String longId = "9614012520C7DF0539FA9A8335BE7F31";
    }

    /**
     * This group has sixteen names, the same set as HashIdsG and HashIdsO.
     */
    interface HashIdsR {
        String doId = "4950e0197dda4cdba1c94d89b03ea76c";
        String voidId = "22862B4BB7CB9A61EA7E4CAFA57E849A";
        String caseId = "0a61410f0f0e482192367048c552944d";
        String gotoId = "5CF41279B210AA7EEF97EBEED44C028A";
        String byteId = "418e3b49b3ba493dae094fa0d55e434c";
        String ifId = "57e20c9ca05e43b083d31fe9ba1ea892";
        String intId = "5dd020620871498d9226a12d2c6bc5c2";
        String newId = "a5daca3494a4459dbe297232d2f0a15e";
        String tryId = "d716026a67684c4895e7ff0db8917512";
        String charId = "b166bb0133864069b0e59fced80d472b";
        String elseId = "81213C15B554E6CA6AA62181F02590DA";
        String forId = "c6299917eb324d12b2f340a5d1336a70";
        String longId = "D5DF1AE929D342BF75BA5DE593AE1624";
        String breakId = "1AB17F2743BC86FA7DD09E56A7D1590B";
        String catchId = "70279A0D61A05BD0EB40755A8ECC042B";
        String thisId = "CEBB467BBF3665B9C0884C96883893B8";
    }

    /**
     * Every field here equals its namesake in HashIdsS; see that group before changing a value
     * here.
     */
    interface HashIdsT {
        String doId = "5865125b5c6346cc9e16dbc39fd3746a";
        String tryId = "0f3c161df8ed42f591c49b343713963d";
        String caseId = "9dbc11acac62421ca6a03e3f18e3b538";
        String byteId = "77382891d49e47508c316ac4b2901d11";
        String intId = "77b4535c9d664a0d87df4e45a51046b9";
        String newId = "8bbe52b7e22543ba9b0e62b0de579e7f";
        String ifId = "74b93e22813344719b7d5923dd67a8ef";
        String forId = "e068cf8fc4294894b93d03612e5b4995";
    }

    /**
     * Same field set as HashIdsG and HashIdsR, with different values and mixed letter case.
     */
    interface HashIdsO {
        String doId = "949705ced5764bb295e98ed8c1e011e9";
        String tryId = "e5c7f4951a794778ae0102a1158fa5f7";
        String voidId = "DEBC6243D778CEB3EDA7E70E5933E40A";
        String caseId = "723EAF9CB939EC29E99B02742C3FD6B5";
        String byteId = "e01aaacf48594dbd9d3573036f006ad8";
        String intId = "8fdb61240a864bea9200cfdc806b515d";
        String newId = "00e329e266154f608df85f5855a08816";
        String ifId = "4D0147F58DC7C79F29973078AC333EEB";
        String forId = "F966AEECDC0EAB350DB753AA233ECEA0";
        String breakId = "FE5D411A52D1EEB82AF0C0770501CC97";
        String catchId = "CE0427FD1D4B0DD1F62DF418B65A8FCA";
        String charId = "22A85E02FCB8911F432EBF38FE4227C0";
        String elseId = "118DAEE65F4633FBD07C97096503E980";
        String gotoId = "DDB4E473686255608FABE04D02E18F74";
        String longId = "979A6A675068616AE03021DB81CE7D85";
        String thisId = "91837DBFB8AA9764A5BECDDC4D419A73";
    }

    /**
     * This group adds constId and classId, which none of the HashIds groups declare. A caller that
     * needs those names must use this group or one of the other KeywordHashIds groups.
     */
    interface KeywordHashIdsL {
        String doId = "fc9f0c86716e4918b9f6a3ef28e6dcdb";
        String tryId = "ac0847f904a742ed89b375230d8302fd";
        String voidId = "2EE576B9EFBE04CE6C951F814659D87C";
        String caseId = "D56965EB25FC413890D66E3A2FFDC85D";
        String byteId = "5cb278c2f71c490ea8657eae43590796";
        String intId = "c0a2c8ff8cd84dd38a0f0edb7f3fc08a";
        String newId = "b90b858468b548539acc0079a9f7f269";
        String catchId = "59c3c87379a04c2c877a207e129fee76";
        String ifId = "af9c23805c2546669234f8c694c26ae4";
        String forId = "907490f773b446078dd6825811be5dfd";
        String charId = "FBA37F36525745D945AB5B82F5C4CF3D";
        String longId = "2143F24D68D47C232CC89B67B610EA89";
        String constId = "3F38A19F221ECEA9DBE8B26A324E72E5";
        String thisId = "E4717A039C3842C673AA3765421E0414";
        String classId = "F7A1D432C386B658235905F00107136B";
        String gotoId = "09E0A15C6F3FD85E509BE89FD1FF8A8E";
        String elseId = "1B22F1DEC575205A72158001D919A3FE";
        String breakId = "04196140ADF2DA5B1A9F9F3132C1D941";
    }

    /**
     * This is the largest group, with forty-one names. Many of them, such as finalId, whileId,
     * returnId and packageId, exist in no other group. Letter case is mixed here as well, for
     * example doId is lowercase and voidId is uppercase.
     */
    interface KeywordHashIdsD {
        String doId = "4ad2a589a9f542abb1a2f8c56cb2a83b";
        String tryId = "7a9348767eaa471884c83b94e50f3124";
        String voidId = "B998E3A2DE9F3822410D70CA8E78BB68";
        String caseId = "EC9B50FA95FEAED5A2AFEFBBB0AAD6EF";
        String byteId = "69DEE0BE965EFE8E10D38EEDA6EB0B74";
        String intId = "17ADFF5D907795EE59EFBF228ADA37EB";
        String newId = "1b24c26e7f2040b48540bb04c82e3479";
        String finalId = "D2A61A9B15D5F0715915DDC5E64AABF6";
        String superId = "a475382a8f33bd68ac1b259c92cf7a75";
        String finallyId = "6DF74A629FBBC344AB25D3E690E054F5";
        String floatId = "5DA25CD2EC9D6A511D3CB3DDF4D203E2";
        String longId = "7348a86a8dcf461f95bfda43e2e46c09";
        String nativeId = "0D90F90A1591B7593828BDA316F72D2D";
        String shortId = "39C50B10476BE3CE23A5E1671EEFE66F";
        String throwId = "9A165100D7BBF450A48BCA9BF3A2B5AD";
        String catchId = "F3511999C7AD97C7895AF27048FAB1F4";
        String whileId = "AE5AADA5FCE16CA0FCD3C1CD76BC2A31";
        String defaultId = "DB511684BAC190C5D271AB3E499B3875";
        String continueId = "80A28BB5F3256007C399394D3BD82635";
        String strictfpId = "8DEA1C40BC900153C522649468E6B66A";
        String thisId = "d95ecf79eebf4e07981e7ba1153658bb";
        String staticId = "73710E6383909444E1212D14505493E7";
        String abstractId = "4D6BE9DC8EFDEB2F664DF0BF01E1CCB1";
        String ifId = "9c913aa08f0f4281a0782e35f9ec11d1";
        String forId = "AB63999B518CF87593F85F78C1D9DCB8";
        String booleanId = "BDBE4813DF331CC3BB979CD52449EFA5";
        String charId = "635897C74D3F4D25CFDFBBAEAF67A455";
        String importId = "BFA51451C823A681F5E9B28A706D9A6E";
        String classId = "066738AB89E76BCFF35ACBAB56E1E058";
        String constId = "918B242C6C63C776936B3C5EB149F675";
        String gotoId = "dc0a381f997f44079be4af424e9195f0";
        String elseId = "c95192fa815b4fb99d6107ded3dbf451";
        String doubleId = "27B802A06C7024BB021373559E800EF0";
        String returnId = "FB92BCE53C8C91F11B1F12FE511D4766";
        String throwsId = "9D19B80342B1C72DD820EBE90927EB14";
        String publicId = "DC3C79FBB15314CD077E4A0E818485BC";
        String switchId = "47DF5177FC9DFE0249FD9AD6C50A2D44";
        String packageId = "391998E02C3EC87A068E117B03AC9E3D";
        String extendsId = "C605B8D0B7AF03E42976957DFEC6A07E";
        String privateId = "DB49F8140C9ADCB393676C53129F2C7E";
        String breakId = "E610E0B2805E88ABA67D874D28D7D7B3";
    }

    /**
     * Every value here is uppercase. This group has the same names as KeywordHashIdsL except
     * constId, so code moved between the two loses only that name.
     */
    interface KeywordHashIdsI {
        String doId = "B3DA27F44100EDA484ADA8EB2648D2DC";
        String tryId = "7212A43813D42ADA2C0E5FC24C74A4EF";
        String voidId = "016C9FD9A2ECCC3E4031804D8FD0EBD4";
        String caseId = "333A15A044209678BE5ACE259CB5372A";
        String byteId = "83EF66D866A4CD449DF49E66A2CD20CA";
        String intId = "41F195089873EC93FE97207651E1AAB7";
        String newId = "F3CAB82FDF30AA4B0E6D61BC6C51B120";
        String longId = "E3AD2F4985FF242604FC2289FEE6112B";
        String thisId = "1027661357BD67EE539DE41B3D95A0B9";
        String catchId = "AD0F956C5F2C5735B1F0940440C5B194";
        String ifId = "7D332AE1D5DE806CC733D6CECB7C3B4E";
        String forId = "2B006E82F3870BC5274AAB6B2136397A";
        String charId = "706429DFBD24CD73A97B1F05B3632D11";
        String classId = "14205C8589CCCAEC167C9EC56D6C3524";
        String gotoId = "F95890A48C5C05DFE818EF56398C5E96";
        String elseId = "29F072D3BBF34E22735A72BED105B069";
        String breakId = "90940EBA7065DFE530427F4E5285676D";
    }
}
