/*
 * Groups string constants: three encrypt type values and eight numeric code values, with no
 * behavior of its own.
 */
package com.elmelix.common;

public interface EncryptCode {

    String encryptType_0 = "0";
    String encryptType_1 = "1";
    String encryptType_2 = "2";

    String CODE_101 = "101";
    String CODE_102 = "102";
    String CODE_103 = "103";
    String CODE_104 = "104";
    String CODE_105 = "105";
    String CODE_106 = "106";
    String CODE_107 = "107";
    String CODE_108 = "108";

}
