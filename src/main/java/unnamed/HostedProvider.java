/*
 * Exposes a ProviderHost, through the host field, as an InputDialogModel.ButtonAction.
 */
package unnamed;

public class HostedProvider implements InputDialogModel.ButtonAction {
    public final ProviderHost host;
    public HostedProvider(ProviderHost host) {
        this.host = host;
    }
}
