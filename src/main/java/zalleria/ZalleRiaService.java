package zalleria;

import dagger.hilt.android.AndroidEntryPoint;

/**
 * The floating clock-in window service that MainActivity starts once the overlay permission is
 * granted; its work stands in BaseZalleRiaService.
 */
@AndroidEntryPoint
public final class ZalleRiaService extends BaseZalleRiaService {
}
