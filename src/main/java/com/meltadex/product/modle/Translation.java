/*
 * Holds a status code and a nested content record with from, to, vendor, out and errNo fields.
 */
package com.meltadex.product.modle;

public class Translation {

    private int status;
    private content content_2;
    private static class content {
        private String from;
        private String to;
        private String vendor;
        private String out ;
        private int errNo;
    }

    /**
     * Prints status, then each content field on its own line; content_2 must be set, since its
     * fields are read directly.
     */
    public void show() {
        System.out.println(status);
        System.out.println(content_2.from);
        System.out.println(content_2.to);
        System.out.println(content_2.vendor);
        System.out.println(content_2.out);
        System.out.println(content_2.errNo);
    }

}
