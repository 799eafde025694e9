/*
 * Ed25519 signature verification (RFC 8032, section 5.1.7) in plain Java, so it works on every
 * Android version whatever its security providers offer. Points are kept in extended coordinates
 * (X, Y, Z, T) over the field of 2^255 - 19; the arithmetic uses BigInteger, which is slow but
 * plenty for checking a few update signatures. verify answers false for any malformed key or
 * signature instead of throwing.
 */
package crypto;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public final class Ed25519 {
    /**
     * P is the field prime 2^255 − 19.
     */
    private static final BigInteger P = BigInteger.ONE.shiftLeft(255).subtract(BigInteger.valueOf(19));
    /**
     * L is the order of the base point's prime-order subgroup. A valid s is below L, and k is
     * reduced mod L.
     */
    private static final BigInteger L = BigInteger.ONE.shiftLeft(252)
            .add(new BigInteger("27742317777372353535851937790883648493"));
    /**
     * D is the curve constant −121665/121666 mod P. D2 = 2·D is used by the addition formula.
     */
    private static final BigInteger D = BigInteger.valueOf(-121665)
            .multiply(BigInteger.valueOf(121666).modInverse(P)).mod(P);
    private static final BigInteger D2 = D.shiftLeft(1).mod(P);
    /**
     * 2^((P − 1)/4) is a square root of −1 mod P. recoverX multiplies by it when the first root
     * candidate fails.
     */
    private static final BigInteger SQRT_M1 = BigInteger.valueOf(2)
            .modPow(P.subtract(BigInteger.ONE).shiftRight(2), P);
    private static final BigInteger[] BASE;

    static {
        // The standard base point has y = 4/5 mod P and an even x (sign 0). T is x·y because Z =
        // 1.
        BigInteger y = BigInteger.valueOf(4).multiply(BigInteger.valueOf(5).modInverse(P)).mod(P);
        BigInteger x = recoverX(y, 0);
        BASE = new BigInteger[]{x, y, BigInteger.ONE, x.multiply(y).mod(P)};
    }

    private Ed25519() {
    }

    /**
     * Whether signature (64 bytes) is publicKey's (32 bytes) signature over the first length
     * bytes of message.
     */
    public static boolean verify(byte[] signature, byte[] publicKey, byte[] message, int length) {
        // Any missing array, wrong size or out-of-range length gives false before any arithmetic
        // is done.
        if (signature == null || publicKey == null || message == null
                || signature.length != 64 || publicKey.length != 32 || length < 0 || length > message.length) {
            return false;
        }
        BigInteger[] a = decodePoint(publicKey);
        byte[] rBytes = new byte[32];
        // The first 32 bytes of the signature are the encoded point R, and the last 32 bytes are
        // the scalar s.
        System.arraycopy(signature, 0, rBytes, 0, 32);
        BigInteger[] r = decodePoint(rBytes);
        if (a == null || r == null) {
            return false;
        }
        byte[] sBytes = new byte[32];
        System.arraycopy(signature, 32, sBytes, 0, 32);
        BigInteger s = littleEndian(sBytes);
        // An s at or above L is rejected.
        if (s.compareTo(L) >= 0) {
            return false;
        }
        MessageDigest sha512;
        try {
            sha512 = MessageDigest.getInstance("SHA-512");
        } catch (NoSuchAlgorithmException e) {
            return false;
        }
        // k = SHA-512(R ‖ A ‖ message) mod L, with the digest read little-endian.
        sha512.update(rBytes);
        sha512.update(publicKey);
        sha512.update(message, 0, length);
        BigInteger k = littleEndian(sha512.digest()).mod(L);
        // The signature holds when [s]B equals R + [k]A as points.
        BigInteger[] left = multiply(BASE, s);
        BigInteger[] right = add(r, multiply(a, k));
        return samePoint(left, right);
    }

    private static BigInteger littleEndian(byte[] bytes) {
        // The extra leading zero byte keeps the BigInteger non-negative, and the byte order is
        // reversed. For example, {0x01, 0x02} becomes {0, 0x02, 0x01}, which is 513.
        byte[] big = new byte[bytes.length + 1];
        for (int i = 0; i < bytes.length; i++) {
            big[bytes.length - i] = bytes[i];
        }
        return new BigInteger(big);
    }

    /** x for y on the curve with the given low bit, or null when y is no curve point's. */
    private static BigInteger recoverX(BigInteger y, int sign) {
        BigInteger y2 = y.multiply(y).mod(P);
        BigInteger u = y2.subtract(BigInteger.ONE).mod(P);
        BigInteger v = D.multiply(y2).add(BigInteger.ONE).mod(P);
        // x² = (y² − 1)/(d·y² + 1) mod P.
        BigInteger x2 = u.multiply(v.modInverse(P)).mod(P);
        if (x2.signum() == 0) {
            // x = 0 has no negative, so sign 1 with x = 0 is invalid.
            return sign == 0 ? BigInteger.ZERO : null;
        }
        // The candidate root is x2^((P + 3)/8). If its square misses x2, the candidate times √−1
        // is tried. If that also fails, x2 has no square root.
        BigInteger x = x2.modPow(P.add(BigInteger.valueOf(3)).shiftRight(3), P);
        if (!x.multiply(x).subtract(x2).mod(P).equals(BigInteger.ZERO)) {
            x = x.multiply(SQRT_M1).mod(P);
        }
        if (!x.multiply(x).subtract(x2).mod(P).equals(BigInteger.ZERO)) {
            return null;
        }
        // The root whose low bit differs from sign is replaced by its negative, P − x.
        if (x.testBit(0) != (sign == 1)) {
            x = P.subtract(x);
        }
        return x;
    }

    private static BigInteger[] decodePoint(byte[] encoded) {
        // Works on a copy, so clearing the sign bit leaves the caller's key or signature bytes
        // unchanged.
        byte[] copy = encoded.clone();
        // The top bit of the last byte is the low bit of x. The other 255 bits are y,
        // little-endian.
        int sign = (copy[31] >> 7) & 1;
        copy[31] &= 0x7f;
        BigInteger y = littleEndian(copy);
        // A y at or above P is not a canonical encoding and is rejected.
        if (y.compareTo(P) >= 0) {
            return null;
        }
        BigInteger x = recoverX(y, sign);
        if (x == null) {
            return null;
        }
        return new BigInteger[]{x, y, BigInteger.ONE, x.multiply(y).mod(P)};
    }

    /**
     * Extended-coordinate addition on the twisted Edwards curve. The formula also holds when p and
     * q are the same point, which is how multiply doubles.
     */
    private static BigInteger[] add(BigInteger[] p, BigInteger[] q) {
        BigInteger a = p[1].subtract(p[0]).multiply(q[1].subtract(q[0])).mod(P);
        BigInteger b = p[1].add(p[0]).multiply(q[1].add(q[0])).mod(P);
        BigInteger c = p[3].multiply(D2).multiply(q[3]).mod(P);
        BigInteger d = p[2].shiftLeft(1).multiply(q[2]).mod(P);
        BigInteger e = b.subtract(a);
        BigInteger f = d.subtract(c);
        BigInteger g = d.add(c);
        BigInteger h = b.add(a);
        return new BigInteger[]{e.multiply(f).mod(P), g.multiply(h).mod(P), f.multiply(g).mod(P), e.multiply(h).mod(P)};
    }

    private static BigInteger[] multiply(BigInteger[] point, BigInteger scalar) {
        // Starts from the neutral point (0, 1, 1, 0) and goes through the scalar bits from the
        // lowest up. Each set bit adds the current addend, which doubles every step. For example,
        // 5 (binary 101) adds P and then 4P, giving 5P.
        BigInteger[] result = {BigInteger.ZERO, BigInteger.ONE, BigInteger.ONE, BigInteger.ZERO};
        BigInteger[] addend = point;
        for (int i = 0; i < scalar.bitLength(); i++) {
            if (scalar.testBit(i)) {
                result = add(result, addend);
            }
            addend = add(addend, addend);
        }
        return result;
    }

    private static boolean samePoint(BigInteger[] p, BigInteger[] q) {
        // Compares X/Z and Y/Z by cross-multiplying, so no inversion is needed. This works because
        // points with different Z can be equal.
        return p[0].multiply(q[2]).subtract(q[0].multiply(p[2])).mod(P).signum() == 0
                && p[1].multiply(q[2]).subtract(q[1].multiply(p[2])).mod(P).signum() == 0;
    }
}
