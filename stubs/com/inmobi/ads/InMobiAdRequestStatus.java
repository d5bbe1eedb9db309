// Stand-in for the InMobi ads SDK (com.inmobi): the status of a failed ad request.
package com.inmobi.ads;

public final class InMobiAdRequestStatus {

    private final String message;

    public InMobiAdRequestStatus(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
