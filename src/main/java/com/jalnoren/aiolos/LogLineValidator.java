/*
 * A line is valid exactly when org.json parses it as a JSON object. Any exception from parsing
 * gives false, so arrays, bare values and broken text are all rejected.
 */
package com.jalnoren.aiolos;

import org.json.JSONObject;

/**
 * 校验缓存文件中的一行:是一个 JSON 对象才有效.
 */
class LogLineValidator {

    public boolean isValid(String line) {
        try {
            new JSONObject(line);
            return true;
        } catch (Exception e) {
            return false;
        }
    }
}
