package com.evvolin.prirozo2.api.data;

/** The languages the washboard offers ("english", "french", ...). */
public class SupportLanguage {
    private java.util.List<String> data;

    public java.util.List<String> getData() {
        return data;
    }

}
