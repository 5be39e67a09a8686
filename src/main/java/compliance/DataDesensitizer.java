package compliance;

/**
 * Desensitizer handed to MonthlyCommissionReport (id 37). It keeps the compliance guard it is
 * built on; nothing in the tree calls a member of it yet.
 */
public final class DataDesensitizer {
    private final ComplianceGuard complianceGuard;

    public DataDesensitizer(ComplianceGuard complianceGuard) {
        this.complianceGuard = complianceGuard;
    }
}
