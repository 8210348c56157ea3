/*
 * Callback that receives login analysis data, an isToLogin flag and an error message in one call.
 */
package com.xd.sdk.login;

import com.xd.result.ErrorMsg;
import com.xd.sdk.AnalysisData;

public interface SDKUploadLoginDataListener {
    void onUpload(AnalysisData analysisData, boolean isToLogin, ErrorMsg error);
}
