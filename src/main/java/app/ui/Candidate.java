/*
 * One candidate span found in a text: where it starts and ends, its score and its rank among the
 * sources that produced it. FunctionTable modes 10 to 13 read these as sort keys (longest span
 * first, then start, score and rank).
 */
package app.ui;

public final class Candidate {
    public final int start;
    public final int end;
    public final int score;
    public final int rank;

    public Candidate(int start, int end, int score, int rank) {
        this.start = start;
        this.end = end;
        this.score = score;
        this.rank = rank;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Candidate)) {
            return false;
        }
        Candidate candidate = (Candidate) other;
        return start == candidate.start && end == candidate.end && score == candidate.score && rank == candidate.rank;
    }

    @Override
    public final int hashCode() {
        return ((start * 31 + end) * 31 + score) * 31 + rank;
    }

    @Override
    public final String toString() {
        return "Candidate(start=" + start + ", end=" + end + ", score=" + score + ", rank=" + rank + ")";
    }
}
