/*
 * Hilt entry point on the service component whose single method injects a BaseZalleRiaService,
 * with ZalleRiaService as its originating class.
 */
package zalleria;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ServiceComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = ZalleRiaService.class
)
@GeneratedEntryPoint
@InstallIn({ServiceComponent.class})
public interface ZalleRiaServiceEntryPoint {
    void injectZalleRiaService(BaseZalleRiaService service);
}
