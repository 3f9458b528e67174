package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import java.io.File;

/**
 * Stand-in for the barteksc pdfviewer library's PDFView (the library is not served here), written
 * from this app's calls. It renders no pages: loading a file shows the file's name. The display
 * options of the fromFile(..) chain are taken and not used.
 */
public class PDFView extends TextView {

    public PDFView(Context context) {
        this(context, null);
    }

    public PDFView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /**
     * Starts the chain of options for showing this file; load() shows it.
     */
    public Configurator fromFile(File file) {
        return new Configurator(file);
    }

    /**
     * Options for one file, ended by load().
     */
    public class Configurator {

        private final File mFile;

        private Configurator(File file) {
            mFile = file;
        }

        public Configurator enableSwipe(boolean enableSwipe) {
            return this;
        }

        public Configurator swipeHorizontal(boolean swipeHorizontal) {
            return this;
        }

        public Configurator enableDoubletap(boolean enableDoubletap) {
            return this;
        }

        public Configurator enableAnnotationRendering(boolean annotationRendering) {
            return this;
        }

        public Configurator password(String password) {
            return this;
        }

        /**
         * @param scrollHandle a view dragged to scroll through the pages; null for none
         */
        public Configurator scrollHandle(View scrollHandle) {
            return this;
        }

        public Configurator enableAntialiasing(boolean antialiasing) {
            return this;
        }

        /**
         * @param spacing gap between pages in dp
         */
        public Configurator spacing(int spacing) {
            return this;
        }

        public void load() {
            setText(mFile.getName());
        }
    }
}
