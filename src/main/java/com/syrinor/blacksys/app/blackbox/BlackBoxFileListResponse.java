/*
 * Turns the media list reply into BlackBoxFileEntity objects. processResponse takes a byte array
 * and processResponseStream takes a stream; both read the XML, take the text of the first
 * mediaList element, and split it into lines of the form name|length. Each line becomes an entity
 * through the CCTV factory when the system id is 13, or the default factory otherwise. The result
 * is kept in blackFileList for the model, and failures come back as a TTError instead of being
 * thrown.
 */
package com.syrinor.blacksys.app.blackbox;

import android.util.Log;

import com.syrinor.blacksys.lib.App;
import com.syrinor.blacksys.lib.domain.entity.BlackBoxFileEntity;

import framework.network.base.ITTURLResponse;
import framework.network.base.TTError;
import framework.network.base.TTURLRequest;
import framework.support.TRStringTypeConvertUtils;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

import org.kxml2.io.KXmlParser;
import org.xmlpull.v1.XmlPullParser;

/**
 * 블랙박스 동영상 파일 Response
 */
class BlackBoxFileListResponse implements ITTURLResponse {

    private static final String LOG_TAG = BlackBoxFileListResponse.class.getSimpleName();

    public boolean success = false;
    public String errorCode;

    /**
     * Stays null until a stream is parsed without an XML error.
     */
    public List<BlackBoxFileEntity> blackFileList;

    /**
     * Set by _xmlParseInputStream on an XML failure, because that method returns a string rather
     * than throwing.
     */
    public Exception exception;

    private int system_model_id = 0;

    public BlackBoxFileListResponse() {
        // The id is read once here, so every line in one response goes through the same factory.
        system_model_id = App.instance().getBlackBoxSystemId();
    }


    public List<BlackBoxFileEntity> getBlackBoxFileList() {
        return blackFileList;
    }

    @Override
    public boolean isPreferResponseAsStream() {
        Log.e(LOG_TAG, "isPreferResponseAsStream");
        return true;
    }

    /**
     * Reads the stream to its end in 2 MiB chunks and logs each chunk, then returns the same
     * stream, now fully read.
     */
    private InputStream logStream(InputStream instream) {
        Log.e(LOG_TAG, "logStream");
        try {
            byte[] buffer = new byte[2*1024*1024];
            int nbyte;
            while (true) {
                nbyte = instream.read(buffer);
                if (nbyte == -1) {
                    break;
                }
                String responseStr = new String(buffer, 0, nbyte);
                Log.e(LOG_TAG, "" + responseStr);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        return instream;
    }

    @Override
    public TTError processResponseStream(InputStream instream, TTURLRequest ett) {
        TTError ret = null;

        Log.e(LOG_TAG, "processResponseStream");
        // exception is cleared first so an earlier failure on this object is not rethrown. A new
        // failure is rethrown below and becomes the returned TTError, while null means success.
        try {
            // 스트림을 스트링으로
            exception = null;
            String slist = this._xmlParseInputStream(instream);
            if (exception != null) {
                throw exception;
            }

            Log.e(LOG_TAG, "get value =\n" + slist);

            blackFileList = this._parseBlackBoxFileList(slist);

        } catch (Exception ex) {
            ex.printStackTrace();
            ret = new TTError(ex);
        }
        return ret;
    }

    @Override
    public TTError processResponse(Object data, TTURLRequest ett) {

        Log.e(LOG_TAG, "processResponse");
        TTError ret = null;
        ByteArrayInputStream instream;

        // A missing body becomes a "No response" error. Otherwise the data is cast to a byte array
        // and parsed through the stream path.
        if (data == null) {
            ret = new TTError(new Exception("No response"));
        } else {
            byte[] r = (byte[]) data;
            Log.e(LOG_TAG, "RES:" + new String(r));
            instream = new ByteArrayInputStream(r);

            ret = this.processResponseStream(instream, ett);
        }
        return ret;
    }

    /**
     * Returns the trimmed text of the first mediaList element. It returns "" when that element is
     * absent, its text is null, or parsing fails, and it always closes the stream. A parse failure
     * is kept in exception, which processResponseStream reports as an error.
     */
    public String _xmlParseInputStream(InputStream in) {

        Log.e(LOG_TAG, "_xmlParseInputStream ");
        String liststr = null;

        try {
            // The labeled block lets the break leave the while loop at the first mediaList text,
            // skipping the rest of the document.
            loop:
            {
                XmlPullParser parser = new KXmlParser();
                parser.setInput(in, null);
                parser.setFeature(
                        "http://xmlpull.org/v1/doc/features.html#process-namespaces",
                        true);

                while (parser.next() != XmlPullParser.END_DOCUMENT) {
                    if (parser.getEventType() == XmlPullParser.START_TAG) {
                        String tagName = parser.getName();
                        Log.e(LOG_TAG, "tagName = " + tagName);

                        if (tagName.equals("mediaList")) {
                            // If the event after the mediaList start tag is not text, as with an
                            // empty element, scanning goes on to later tags.
                            if (parser.next() == XmlPullParser.TEXT) {
                                if (parser.getText() != null) {
                                    liststr = parser.getText().trim();

                                } else {
                                    liststr = "";
                                }
                                break loop;
                            }
                        }
                    }
                }
            }
        } catch (Exception ioe) {
            ioe.printStackTrace();
            exception = ioe;
        } finally {
            try {
                in.close();
            } catch (Exception xx) {
            }
        }

        if (liststr == null)
            liststr = "";
        return liststr;
    }

    private List<BlackBoxFileEntity> _parseBlackBoxFileList(String list) {

        Log.e(LOG_TAG, "_parseBlackBoxFileList");

        List<BlackBoxFileEntity> devices = new ArrayList<BlackBoxFileEntity>();
        BlackBoxFileEntity e;

        try {
            StringBuilder buf = new StringBuilder();
            // Splits on CR and LF separately, so a CRLF line end leaves an empty line, which the
            // two-part check below drops.
            String lines[] = list.split("[\\r\\n]");

            Log.e(LOG_TAG, "xml lines = " + lines.length);

            for (String line : lines) {
                // Pattern.quote is needed because a bare | means regex alternation. Exactly two
                // parts are required: "a.avi|2048" passes, while "a|b|c" and "a.avi|" are skipped,
                // since split removes the trailing empty part.
                String[] arr = line.split(Pattern.quote("|"));
                if (arr == null || arr.length != 2) {
                    Log.e(LOG_TAG, "arr == null || arr.length != 2");
                    continue;
                }


                String fileName = arr[0].trim();
                String fileLength = arr[1].trim();

                Log.e(LOG_TAG, "system_model_id = " + system_model_id);
                switch (system_model_id) {
                    case 13:
                        Log.e(LOG_TAG, "case 13:");
                        e = BlackBoxFileEntity.createFromFileName_CCTV(fileName);
                        break;
                    default:
                        e = BlackBoxFileEntity.createFromFileName(fileName);
                        break;
                }

                // A null from the factory skips the line. The length text is converted with 0 as
                // the fallback argument.
                if (e != null) {
                    Log.e(LOG_TAG, "ADD = " + e.getFileName());
                    e.setFileLength(TRStringTypeConvertUtils.i(fileLength, 0));
                    devices.add(e);
                } else {
                    Log.e(LOG_TAG, "e != null");
                }
            }
        } catch (Exception ex) {
            // Any exception ends parsing and returns the entities collected so far.
            Log.e(LOG_TAG, "Exception");
        }

        return devices;
    }
}
