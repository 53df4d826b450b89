/*
 * Parses the activation server's JSON reply into a Result with a nested DetailData, returning null
 * when the text is not valid JSON or a required key is missing.
 */
package com.brivavio.ddscanner.util;

import com.brivavio.ddscanner.activate.DetailData;
import com.brivavio.ddscanner.activate.Result;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtils {

	public static Result fromJson(String json) {
		Result result = new Result();
		DetailData detailData = new DetailData();
		try {
			// Each field is read with getString and then converted, so a numeric code may arrive
			// as a number or as a string; Boolean.valueOf yields true only for "true", ignoring
			// case.
			JSONObject jObject = new JSONObject(json);
			result.setCode(Integer.valueOf(jObject.getString("Code")));
			result.setMessage(jObject.getString("Message"));
			result.setEncrypted(Boolean.valueOf(jObject.getString("Encrypted")));

			JSONObject resultObject = jObject.getJSONObject("Data");
			detailData.setCode(Integer.valueOf(resultObject.getString("Code")));
			detailData.setMsg(resultObject.getString("Msg"));
			detailData.setSuccess(Boolean.valueOf(resultObject.getString("IsSuccess")));
			result.setData(detailData);

			return result;
		} catch (JSONException e) {
			LogUtils.e("parse Json failed:" + json);
			return null;
		}
	}
}
