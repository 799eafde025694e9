/*
 * Reads one container format. sniff says whether the input looks like that format (peeking only);
 * init gives the output; read does one step and answers RESULT_CONTINUE, RESULT_SEEK (reading must
 * go on from positionHolder.position, on a newly opened input) or RESULT_END_OF_INPUT; seek moves
 * to a byte position known to start at timeUs; release frees what the extractor holds.
 * getUnderlyingImplementation is the extractor doing the work, past any wrapper.
 */
package j1;

import extractor.PositionHolder;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

public interface Extractor {
    int RESULT_CONTINUE = 0;
    int RESULT_SEEK = 1;
    int RESULT_END_OF_INPUT = -1;

    boolean sniff(ExtractorInput input) throws IOException;

    void init(ExtractorOutput output);

    int read(ExtractorInput input, PositionHolder positionHolder) throws IOException;

    void seek(long position, long timeUs);

    void release();

    /** Why sniff said no, for the error report; empty when nothing is known. */
    default List getSniffFailureDetails() {
        return Collections.emptyList();
    }

    default Extractor getUnderlyingImplementation() {
        return this;
    }
}
