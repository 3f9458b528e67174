/*
 * Stand-in for Tencent X5/TBS's TbsReaderView (a document viewer of that browser engine). The app
 * only implements its callback interface, so that is all this holds; the view itself is not used.
 */
package com.tencent.smtt.sdk;

public class TbsReaderView {

    private TbsReaderView() {
    }

    /**
     * Receives the reader's actions.
     */
    public interface ReaderCallback {

        void onCallBackAction(Integer action, Object data, Object extra);
    }
}
