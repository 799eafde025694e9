/*
 * Wraps an Extractor and passes release, seek, read, sniff, getSniffFailureDetails and
 * getUnderlyingImplementation straight through to it. The one change is in init, which gives the
 * delegate an AppController built from the real output and this wrapper instead of the output
 * itself. Everything the delegate sends to its output therefore goes through that AppController.
 */
package app.ui;

import android.content.Context;
import android.net.Uri;

import app.bridge.AppController;
import j1.Extractor;
import j1.ExtractorInput;
import j1.ExtractorOutput;
import extractor.PositionHolder;

import java.io.IOException;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public final class ForwardingExtractor implements Extractor {
    public final Extractor delegate;
    public final Context lensContext;
    public final ContinuationRouter listener;
    public final Uri url;

    public ForwardingExtractor(Extractor extractor, Context context, Uri uri, ContinuationRouter continuationRouter) {
        Intrinsics.checkNotNullParameter(uri, "uri");
        this.delegate = extractor;
        this.lensContext = context;
        this.url = uri;
        this.listener = continuationRouter;
    }

    @Override // j1.Extractor
    public final void release() {
        this.delegate.release();
    }

    @Override // j1.Extractor
    public final Extractor getUnderlyingImplementation() {
        // The delegate's underlying implementation is returned, not this wrapper.
        return this.delegate.getUnderlyingImplementation();
    }

    @Override // j1.Extractor
    public final void seek(long position, long timeUs) {
        this.delegate.seek(position, timeUs);
    }

    @Override // j1.Extractor
    public final int read(ExtractorInput extractorInput, PositionHolder positionHolder) throws IOException {
        // Null arguments throw here, before the delegate is called.
        Intrinsics.checkNotNullParameter(extractorInput, "p0");
        Intrinsics.checkNotNullParameter(positionHolder, "p1");
        return this.delegate.read(extractorInput, positionHolder);
    }

    @Override // j1.Extractor
    public final List getSniffFailureDetails() {
        List sniffFailureDetails = this.delegate.getSniffFailureDetails();
        // A null list from the delegate throws instead of being returned.
        Intrinsics.checkNotNullExpressionValue(sniffFailureDetails, "getSniffFailureDetails(...)");
        return sniffFailureDetails;
    }

    @Override // j1.Extractor
    public final boolean sniff(ExtractorInput extractorInput) throws IOException {
        return this.delegate.sniff(extractorInput);
    }

    @Override // j1.Extractor
    public final void init(ExtractorOutput extractorOutput) {
        Intrinsics.checkNotNullParameter(extractorOutput, "output");
        // The delegate never sees extractorOutput directly, only the AppController that holds it
        // together with this wrapper.
        this.delegate.init(new AppController(extractorOutput, this));
    }
}
