/*
 * Hosts a handwriting pad, a button and a result label. A click passes the pad's points to
 * WriteRecogniser with a fixed one-character hint, shows the returned words separated by spaces
 * and clears the pad. The recogniser is created in onCreate and released in onDestroy.
 */
package com.dralatro.wanimation.wordrecognition;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

public class WordRecognitionActivity extends Activity {
    WordTestView writeView;
    Button recognition;
    TextView resultText;
    WriteRecogniser recogniser;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wordrecognition);
        writeView = (WordTestView)findViewById(R.id.writeView);
        resultText = (TextView)findViewById(R.id.result);
        recognition = (Button)findViewById(R.id.recognition);
        recognition.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String result = "";
                // The hint is a CJK ideograph, so recognise limits the language to Chinese GBK.
                List<String> words = recogniser.recognise(writeView.getPoints(), "后");
                for (String word : words) {
                    result = result + word + " ";
                }
                resultText.setText(result);
                writeView.reset();
            }
        });
        // Created after the listener is set, but before any click can arrive, since onCreate
        // finishes first.
        recogniser = new WriteRecogniser(this);
    }

    /**
     * Prints a string together with its URL-encoded GBK and UTF-8 forms.
     */
    private void println(String string){
        System.out.println(string);
        try {
            String gbk = URLEncoder.encode(string, "GBK");
            System.out.println("GBK:"+gbk);
            String utf8 = URLEncoder.encode(string, "UTF-8");
            System.out.println("UTF8: "+utf8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        recogniser.release();
    }
}
