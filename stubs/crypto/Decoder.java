// Stand-in for the maker's decoder of a signed unlock answer ("?;app;device id;?"): only the maker's key can check such an answer and no key is here, so no answer decodes and no code unlocks.
package crypto;

public final class Decoder {
    public Decoder(int shift) {
    }

    public final String decode(String appName, String content) {
        return null;
    }
}
