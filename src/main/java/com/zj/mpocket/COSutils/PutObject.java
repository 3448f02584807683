/*
 * Uploads a local file to the private bucket through the shared CosManager and relays upload
 * events to a single static UploadListener. setListener is an instance method but writes the
 * static field, so it affects every caller. putObjectForSamllFile needs CosManager.init to have
 * run first, because it reads client, bucket and the signing fields.
 */
package com.zj.mpocket.COSutils;

import android.util.Log;

import com.tencent.cos.model.COSRequest;
import com.tencent.cos.model.COSResult;
import com.tencent.cos.model.PutObjectRequest;
import com.tencent.cos.model.PutObjectResult;
import com.tencent.cos.task.listener.IUploadTaskListener;

public class PutObject
{
	public static UploadListener listener;
	
	public void setListener(UploadListener listener3)
	{
		listener = listener3;
	}
	
	public static void putObjectForSamllFile(final CosManager cosManager, String cosPath, String srcPath)
	{

	    // The listener is captured when the call is made, so a later setListener does not redirect
	    // an upload that has already started.
	    final UploadListener uploadListener = listener;
	    PutObjectRequest putObjectRequest = new PutObjectRequest();
	    putObjectRequest.setBucket(cosManager.bucket);//存储桶名称
	    putObjectRequest.setCosPath(cosPath);//上传到cos服务器的路径
	    putObjectRequest.setSrcPath(srcPath);//要上传文件的本地路径

	    // 设置是否覆盖同名文件，0表示覆盖文件，1表示不覆盖文件
	    putObjectRequest.setInsertOnly("0");
	    // Uses the private-bucket signature, which is valid for 30 days.
	    putObjectRequest.setSign(cosManager.getSign());

	    putObjectRequest.setListener(new IUploadTaskListener() {
	        @Override
	        public void onSuccess(COSRequest request, COSResult result) {
	        	 PutObjectResult putObjectResult = (PutObjectResult) result;
	             Log.w("XIAO", " 上传结果：" +" ret="+ putObjectResult.code+"; msg ="+ putObjectResult.msg + "\n" +
	            		 	" access_url= " + ((putObjectResult.access_url  == null ) ? "null" : putObjectResult.access_url +"\n")+
	                        " resource_path= " + ((putObjectResult.resource_path   == null) ? "null" : putObjectResult.resource_path +"\n")+
	                        " url= " + ((putObjectResult.url==null )?"null":putObjectResult.url)
	                 );
                uploadListener.onSuccess(request,result);
	        }
	        @Override
	        public void onProgress(COSRequest request, long current, long total) {
	            // Converts to a whole percentage. For example, current 512 of total 2048 gives 25.
	            long progress = (long)(100.0 * current / total);
	            Log.w("XIAO", "progress =" + progress + "%");
	            uploadListener.onProgress(progress);
	        }
	        @Override
	        public void onFailed(COSRequest request, COSResult result) {
	            Log.w("XIAO", "上传出错： ret =" + result.code + "; msg ="+ result.msg);
	            uploadListener.onFailed(request,result);
	        }
	        @Override
	        public void onCancel(COSRequest request, COSResult result) {
	            // A cancel is logged with the same text as a failure, but it is forwarded to
	            // onCancel.
	            Log.w("XIAO", "上传出错： ret =" + result.code + "; msg ="+ result.msg);
	            uploadListener.onCancel(request,result);
	        }
	    });

	    // The request is handed to the client, and results come back only through the listener set
	    // above.
	    cosManager.client.putObject(putObjectRequest);
	}

}
