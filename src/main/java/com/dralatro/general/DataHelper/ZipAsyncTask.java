/*
 * Zips a paper's folder into its upload zip file off the main thread and posts a
 * ZipFolderToUploadEvent with the outcome.
 */
package com.dralatro.general.DataHelper;

import android.os.AsyncTask;

import com.dralatro.general.DataCell.TestPaperUpload;

import org.greenrobot.eventbus.EventBus;

public class ZipAsyncTask extends AsyncTask<TestPaperUpload,String,String>{

    @Override
    protected String doInBackground(TestPaperUpload... voids) {
        // Only the first argument is used. It is read outside the try, so calling execute with no
        // arguments throws without posting.
        TestPaperUpload testPaperUpload = voids[0];
        try
        {
            ZipUnzipFile.ZipFolder(testPaperUpload.getFolderPath(),testPaperUpload.getZipFilePath());
            // Status 1 means ZipFolder returned without throwing; any exception posts -1 with the
            // same upload object.
            EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(1,testPaperUpload));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EventBus.getDefault().post(new EventBusUtil.ZipFolderToUploadEvent(-1,testPaperUpload));
        }
        return "over";
    }


    @Override
    protected void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    protected void onPostExecute(String string) {
        super.onPostExecute(string);
    }

    @Override
    protected void onProgressUpdate(String... values) {
        super.onProgressUpdate(values);
    }


}
