/*
 * Extracts a paper's answer zip on a background thread and reports the outcome to EventBus
 * subscribers as an UnzipFolderToUploadEvent. The zip path comes from Constant, using the paper
 * id, the user id and whether PaperCacheDataHelper's current mode is 0.
 */
package com.dralatro.general.DataHelper;

import android.os.AsyncTask;

import com.dralatro.general.DataCell.TestPaperNetAnswerDetail;
import com.dralatro.general.helper.PaperCacheDataHelper;

import java.io.File;

import org.greenrobot.eventbus.EventBus;

public class UnzipAsyncTask extends AsyncTask<Object,String,String>{

    @Override
    protected String doInBackground(Object... voids) {
        // voids[0] must be a TestPaperNetAnswerDetail or null, and voids[1] an Integer. These
        // casts run before the try, so a wrong type throws without posting any event.
        TestPaperNetAnswerDetail netAnswerDetail= (TestPaperNetAnswerDetail) voids[0];
        int module= (int) voids[1];
        ResultReturn rr = null;
        try
        {
            if(netAnswerDetail!=null) {
                String testPaperDataUploadDataZipFilePath = Constant.getTestPaperDataUploadDataZipFilePath(netAnswerDetail.getPaper_id(), netAnswerDetail.getUid(), PaperCacheDataHelper.getInstance().getCurrentMode()==0);
                if (new File(testPaperDataUploadDataZipFilePath).exists()) {
                    // Extracts next to the archive, e.g. a/x.zip goes to a/x/; a missing file
                    // leaves rr null.
                    rr = ZipUnzipFile.unzipZipFile(testPaperDataUploadDataZipFilePath, testPaperDataUploadDataZipFilePath.replace(".zip", "/"));
                }
            }
            // Success needs a non-null result with mResult above 0, so a null detail or an absent
            // zip posts false.
            EventBus.getDefault().post(new EventBusUtil.UnzipFolderToUploadEvent(module,(rr!=null&&rr.mResult>0)?true:false,netAnswerDetail));
        }
        catch (Exception e)
        {
            e.printStackTrace();
            EventBus.getDefault().post(new EventBusUtil.UnzipFolderToUploadEvent(module,false,netAnswerDetail));
        }
        return "over";
    }

    private boolean openZipBook(String localpath)
    {
        return false;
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
