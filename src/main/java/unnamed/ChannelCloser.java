/*
 * Holds a stream pair of an initiating-side source and a terminating-side sink, plus an exchange
 * that close completes with -1 and both flags true rather than closing anything itself.
 */
package unnamed;

/**
 * Closing reports completion to the exchange.
 */
public class ChannelCloser extends SocketSession.StreamPair {
    public final StreamExchange channel;

    public ChannelCloser(ExchangeOrigin origin, boolean clientOriginated, ByteSource channelForInitiatingClient,
            ByteSink channelForTerminatingClient, StreamExchange channel) {
        super(clientOriginated, channelForInitiatingClient, channelForTerminatingClient);
        this.channel = channel;
    }

    @Override public void close() {
        channel.complete(-1L, true, true, null);
    }
}
