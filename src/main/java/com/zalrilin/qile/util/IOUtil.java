/*
 * Byte-copy helpers that read a stream or file fully into memory, or write a stream to a file,
 * using a 1 KB buffer. Every helper closes its streams through closeIO when it finishes, including
 * a stream the caller passed in. On an I/O error they print it and return whatever default they
 * started with.
 */
package com.zalrilin.qile.util;

import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class IOUtil {

	private static final String TAG = "IOUtil";
	
	/**
	 * 读取输入流的 内容
	 * @param is
	 * @return
	 */
	public String readInputStream(InputStream is){
		// A null stream yields the empty string, the same result as an empty stream or a failed
		// read.
		String result = "";
		
		if(null == is){
			return result;
		}
		
		ByteArrayOutputStream out = null;
		
		try {
			out = new ByteArrayOutputStream();
			
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = is.read(buffer)) != -1){
				out.write(buffer, 0, len);
			}
			// Bytes are decoded with the platform default charset.
			result = new String(out.toByteArray());
		} catch (IOException e) {
			LogUtil.i(TAG, "readInputStream excetion: "+e);
			e.printStackTrace();
		}finally
		{
			// The caller's stream is closed here as well, so it cannot be reused after this call.
			closeIO(is, out);
		}
		
		return result;
	}
	
	/**
	 * 快速读取文本文档没有字符编码的内容
	 * @param file
	 * @return
	 */
	public String readFile(File file){
		String result = "";
		
		// A missing file returns "", which looks the same as an empty file.
		if(!file.exists()){
			return result;
		}
		
		FileInputStream is = null;
		ByteArrayOutputStream out = null;
		
		try {
			is = new FileInputStream(file);
			out = new ByteArrayOutputStream();
			
			byte[] buffer = new byte[1024];
			int len = 0;
			while((len = is.read(buffer)) != -1){
				out.write(buffer, 0, len);
			}
			result = new String(out.toByteArray());
		} catch (FileNotFoundException e) {
			LogUtil.i(TAG, "readFile excetion: "+e);
			e.printStackTrace();
		}catch (IOException e) {
			LogUtil.i(TAG, "readFile excetion: "+e);
			e.printStackTrace();
		}finally
		{
			closeIO(is, out);
		}
		
		return result;
	}
	
	/**
	 * 将流的内存写入文件中
	 * 注意 处理完 会关闭流
	 * @param is
	 * @param outFile
	 * @return
	 */
	public boolean writeFile(InputStream is,String outFile){
		boolean result = false;
		
		// IsEmtry also rejects the literal path "null".
		if(null == is || IsEmtry.isEmtry(outFile)){
			return result;
		}
		
		File file = new File(outFile);
		OutputStream out = null;
		byte[] buffer;
		int len;
		
		try {
			out = new BufferedOutputStream(new FileOutputStream(file));
			
			buffer = new byte[1024];
			len = 0;
			while((len = is.read(buffer)) != -1){
				out.write(buffer, 0, len);
			}
			
			// The result becomes true only after every byte is copied. Any error in closeIO
			// afterwards is swallowed and does not change it.
			result = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}catch (IOException e) {
			e.printStackTrace();
		}finally
		{
			closeIO(is, out);
		}
		
		return result;
	}
	
	
	/**
	 * Either argument may be null. The output stream is flushed before it is closed, and close
	 * errors are printed, not thrown.
	 */
	public static void closeIO(InputStream is,OutputStream out)
	{
		try
		{
			if(null != out)
			{
				out.flush();
				out.close();
			}
			if(null != is)
			{
				is.close();
			}
		}catch (IOException e) {
			e.printStackTrace();
		}
	} 
	
}
