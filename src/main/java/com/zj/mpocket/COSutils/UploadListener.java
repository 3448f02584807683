/*
 * Contract that PutObject forwards upload events to: a progress percentage, then success, failure
 * or cancel with the raw request and result.
 */
package com.zj.mpocket.COSutils;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;

/*
 * 上传回调接口
 * */

public interface UploadListener
{

	void onProgress(long progress);

	void onSuccess(COSRequest request, COSResult result);

	void onFailed(COSRequest request, COSResult result);

	void onCancel(COSRequest request, COSResult result);
	
}
