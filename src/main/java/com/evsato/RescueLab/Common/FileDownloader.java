/*
 * Downloads a URL into a local file and keeps the progress in static fields. downloadFile opens an
 * HTTP connection and reads the content length. It then copies the response body into the file in
 * chunks of up to 1 MiB, adding each chunk's size to downloadedSize. The counters are shared by
 * all callers, so two downloads running at once would mix their numbers.
 */
package com.evsato.RescueLab.Common;

import android.util.Log;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

public class FileDownloader
{

    /**
     * Sets the copy buffer to 1,048,576 bytes. A read may fill less than this.
     */
    private static final int MEGABYTE = 1024 * 1024;
    private static float per = 0.0f;
    /**
     * Is reset to 0 at the start of each download, so it counts only the current transfer.
     */
    public static int downloadedSize = 0;
    /**
     * Is taken from getContentLength(), which is -1 when the server sends no length.
     */
    public static int totalsize;
    /** Saves what fileUrl answers into the given file; false if that failed. */
    public static boolean downloadFile(String fileUrl     , File file)
    {
        // Resets the shared counter before anything else so progress does not carry over from an
        // earlier call.
        downloadedSize = 0;
        try
        {

            Log.d("ReportDownload","in donwload file class");

            Log.d("ReportDownload","file url :"+fileUrl);


            URL url = new URL(fileUrl);
            HttpURLConnection urlConnection = (HttpURLConnection)url.openConnection();
            // Asking for the content length already makes the connection, so the later connect()
            // call has nothing left to do.
            totalsize = urlConnection.getContentLength();
            urlConnection.connect();
            InputStream inputStream = urlConnection.getInputStream();
            FileOutputStream fileOutputStream = new FileOutputStream(file);

            byte[] buffer = new byte[MEGABYTE];
            int bufferLength = 0;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the bytes actually read, so a short last chunk is not padded.
            while((bufferLength = inputStream.read(buffer))>0 )
            {
                fileOutputStream.write(buffer, 0, bufferLength);
                // For a 2,097,152-byte file, after a first read of 524,288 bytes, downloadedSize
                // is 524,288 and per is 25.0.
                downloadedSize+=bufferLength;
                // download progress in percent
                per = ( (float)downloadedSize/totalsize ) * 100 ;
            }
            // The output stream is closed only on this success path. After an exception the file
            // may be left partly written.
            fileOutputStream.close();
            return true;

        }
        catch (FileNotFoundException e)
        {
            Log.d("ReportDownload","exception file not found:"+e);
            e.printStackTrace();
        }
        catch (MalformedURLException e)
        {
            Log.d("ReportDownload","exception malformed:"+e);
            e.printStackTrace();
        }
        catch (IOException e)
        {
            Log.d("ReportDownload","exception io :"+e);
            e.printStackTrace();
        }
        // Every caught failure ends here, so the caller sees only false and must read the log to
        // know which kind of error happened.
        return false;
    }

}
