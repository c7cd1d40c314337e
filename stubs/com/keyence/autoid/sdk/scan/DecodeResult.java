// Stand-in for the scanner SDK's read result: 0 when a label was read, 1 when none was.
package com.keyence.autoid.sdk.scan;

public class DecodeResult {

    private final int result;
    private final String codeType;
    private final String data;

    DecodeResult(int result, String codeType, String data) {
        this.result = result;
        this.codeType = codeType;
        this.data = data;
    }

    public int getResult() {
        return result;
    }

    public String getCodeType() {
        return codeType;
    }

    public String getData() {
        return data;
    }
}
