/*
 * Process-wide text-to-speech wrapper built around one engine that is bound to the application
 * context. The engine starts asynchronously, so speak buffers text in pendingText until onInit
 * runs, and onInit then flushes the buffer. After that, text is queued only while the Chinese
 * locale is usable. The progress and completion callbacks are registered but do nothing.
 */
package com.zj.mpocket;

import android.content.Context;
import android.speech.tts.TextToSpeech;
import android.speech.tts.UtteranceProgressListener;

import java.util.Locale;

/**
 * TTS 语音播放工具
 */
public class TextToSpeechHelper extends UtteranceProgressListener implements TextToSpeech.OnUtteranceCompletedListener {

    /**
     * TTS引擎对象
     */
    private TextToSpeech tts;
    private static TextToSpeechHelper instance;
    private Context appContext;
    /**
     * Only the language check clears this flag. If init status is not SUCCESS, it stays true.
     */
    private boolean speechReady = true;
    private boolean initialized;
    /**
     * Text given before the engine has started, spoken once it has.
     */
    private String pendingText;

    /**
     * The application context is kept so the singleton never holds an Activity.
     */
    private TextToSpeechHelper(Context context) {
        appContext = context.getApplicationContext();
        tts = new TextToSpeech(appContext, new TextToSpeech.OnInitListener() {
            @Override
            public void onInit(int status) {
                //当tts正常初始化完毕后进行的设置
                if (status == TextToSpeech.SUCCESS) {
                    // 设置朗读语言.
                    int supportState = tts.setLanguage(Locale.CHINA);
                    tts.setPitch(1.0f);//设置音调，值越大声音越尖（女生），值越小则变成男声,1.0是常规
                    tts.setSpeechRate(1.0f);//设置语速
                    //要设置一些工作的回调
                    tts.setOnUtteranceProgressListener(TextToSpeechHelper.this);
                    tts.setOnUtteranceCompletedListener(TextToSpeechHelper.this);
                    if (supportState == TextToSpeech.LANG_MISSING_DATA
                            || supportState == TextToSpeech.LANG_NOT_SUPPORTED) {
                        speechReady = false;
                    }
                }
                // This is set whatever the status, so buffered text always goes through speak,
                // which then applies the speechReady check.
                initialized = true;
                if (pendingText != null) {
                    // initialized is already true here, so speak queues the text instead of
                    // appending it back to pendingText.
                    speak(pendingText);
                    pendingText = null;
                }
            }
        });


    }

    /**
     * Double-checked creation. The context from any call after the first is ignored.
     */
    public static TextToSpeechHelper getInstance(Context context) {

        if (instance == null) {
            synchronized (TextToSpeechHelper.class) {
                if (instance == null) {
                    instance = new TextToSpeechHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * Queues the text after what is being spoken; nothing is said when the language is missing.
     */
    public void speak(String text) {
        if (!initialized) {
            // For example, "a" then "b" given before init becomes "a\nb" and is spoken as a single
            // utterance.
            pendingText = pendingText == null ? text : pendingText + "\n" + text;
        } else if (speechReady) {
            // QUEUE_ADD appends after the current speech. The text doubles as the utterance id, so
            // identical texts share one id.
            tts.speak(text, TextToSpeech.QUEUE_ADD, null, text);
        }
    }

    @Override
    public void onStart(String utteranceId) {

    }

    @Override
    public void onDone(String utteranceId) {

    }

    @Override
    public void onError(String utteranceId) {

    }

    @Override
    public void onUtteranceCompleted(String utteranceId) {

    }

}
