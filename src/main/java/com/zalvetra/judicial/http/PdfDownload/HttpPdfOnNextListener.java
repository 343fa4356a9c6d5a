package com.zalvetra.judicial.http.PdfDownload;

/**
 * Download callbacks, all delivered on the main thread.
 */
public abstract class HttpPdfOnNextListener {
    public abstract void onStart();

    public abstract void onNext(Object o);

    public abstract void onComplete(Object o);

    public abstract void onError(Throwable e);

    public abstract void updateProgress(long readLength, long countLength);
}
