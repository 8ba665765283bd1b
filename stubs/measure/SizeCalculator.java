// Stand-in for an ads SDK internal service that AppServices holds; nothing of it is called.
package measure;

public class SizeCalculator {
    public SizeCalculator(int kind) {}
}
