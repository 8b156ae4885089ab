/*
 * Holds one call's claim on a pooled RealConnection and on the ExchangeCodec stream running over
 * it, and decides when that connection goes back to its ConnectionPool or is closed. Mutable
 * fields are changed under the pool's monitor, while sockets are closed and streams cancelled
 * after that lock is released. A call attaches with acquireConnection, then ends its stream
 * through streamFinished or markNoNewStreams. Both of these lead into releaseConnection, which
 * uses detachConnection to drop the lease's reference. The timeout armed in the constructor calls
 * cancel when it fires.
 */
package unnamed;

import java.io.IOException;
import java.io.InterruptedIOException;
import java.lang.ref.WeakReference;
import java.net.Socket;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * 表示从连接池获取的连接租约。
 */
public final class ConnectionLease {

    // ============== 成员变量 ==============
    public final CallEvents callback;
    public final AsyncTimeout timeout = new AsyncTimeout() {
        @Override
        public void timedOut() {
            ConnectionLease.this.cancel();
        }
    };
    public final ConnectionPool connectionPool;
    public final Client client;
    public final HttpCall call;
    public ExchangeCodec codec;
    public Object callId;
    public Route route;
    public boolean canceled;
    public Request listener;

    public boolean noNewStreams;
    public boolean requestBodyDone;
    public boolean responseBodyDone;
    /**
     * When true, releaseConnection skips timeout.exit(), so the exception it returns is never
     * swapped for a timeout.
     */
    public boolean timeoutSkipped;

    public RealConnection connection;

    public ConnectionLease(Client client, HttpCall call) {
        this.client = client;
        Objects.requireNonNull(DefaultDispatcher.instance);
        this.connectionPool = (ConnectionPool) client.connectionPool.delegate;
        this.call = call;
        this.callback = (CallEvents) ((ProxyHolder) client.eventsFactory).events;

        this.timeout.timeout(client.callTimeoutMillis, TimeUnit.MILLISECONDS);
    }

    public void acquireConnection(RealConnection connection) {
        if (this.connection != null) throw new IllegalStateException();
        this.connection = connection;
        connection.callReferences.add(new CallReference(this, callId));
    }

    /*
    * 取消当前的流；若尚无流，则关闭正在使用的连接。
    */
    public void cancel() {
        ExchangeCodec codecToCancel;
        RealConnection connectionToCancel;
        // Only references are captured under the lock; the cancel or socket close runs afterwards
        // on those captured values. A live codec wins, so an open stream is cancelled rather than
        // its socket closed. With no codec, a connection still being set up on the route is closed
        // before the one already held.
        synchronized (connectionPool) {
            canceled = true;
            codecToCancel = codec;
            if (route != null && route.connectingConnection != null) {
                connectionToCancel = route.connectingConnection;
            } else {
                connectionToCancel = connection;
            }
        }
        if (codecToCancel != null) {
            codecToCancel.streamCodec.cancel();
        } else if (connectionToCancel != null) {
            CloseUtil.closeQuietly(connectionToCancel.rawSocket);
        }
    }

    /**
     * 将当前流从此租约分离。
     */
    public void detachStream() {
        synchronized (connectionPool) {
            if (noNewStreams) throw new IllegalStateException();
            codec = null;
        }
    }

    /**
     * 通知此租约其请求体或响应体已完成；两者都完成时释放连接。
     */
    public IOException streamFinished(ExchangeCodec codec, boolean requestBodyCompleted, boolean responseBodyCompleted, IOException e) {
        boolean released = false;

        synchronized (connectionPool) {
            // A stale codec, one already detached or replaced, leaves this lease untouched and
            // hands back e as given.
            if (codec != this.codec) {
                return e;
            }

            // complete is true only if this call newly flips a flag, so repeated reports cannot
            // release twice. Example: (request=true) sets requestBodyDone and stops. A later
            // (response=true) sets responseBodyDone, both flags are done and complete is true, so
            // successCount rises and the connection is released.
            boolean complete = false;
            if (requestBodyCompleted) {
                complete = !this.requestBodyDone;
                this.requestBodyDone = true;
            }

            if (responseBodyCompleted) {
                if (!this.responseBodyDone) complete = true;
                this.responseBodyDone = true;
            }

            if (this.requestBodyDone && this.responseBodyDone && complete) {
                RealConnection connection = this.codec.connection();
                connection.successCount++;

                this.codec = null;
                released = true;
            }
        }

        return released ? releaseConnection(e, false) : e;
    }

    public boolean isCanceled() {
        synchronized (connectionPool) {
            return canceled;
        }
    }

    /**
     * 释放连接；必要时关闭其 Socket，并在超时时包装异常。
     */
    public final IOException releaseConnection(IOException e, boolean callComplete) {
        Socket socket = null;
        RealConnection connectionToCacheOrClose;
        boolean calledConnectionFailed;
        synchronized (connectionPool) {
            if (callComplete && codec != null) {
                throw new IllegalStateException("cannot release connection while it is in use");
            }

            connectionToCacheOrClose = connection;
            // Detaching needs no active stream and either a finished call or noNewStreams; any
            // socket returned is closed after the lock.
            if (connection != null && codec == null && (callComplete || noNewStreams)) {
                socket = detachConnection();
            }

            if (connection != null) {
                connectionToCacheOrClose = null;
            }
            calledConnectionFailed = noNewStreams && codec == null;
        }
        CloseUtil.closeQuietly(socket);
        if (connectionToCacheOrClose != null) {
            Objects.requireNonNull(callback);
        }
        if (calledConnectionFailed) {
            boolean callFailed = e != null;
            // When timeout.exit() returns true, e is replaced by an InterruptedIOException named
            // timeout that keeps the original as its cause.
            if (!timeoutSkipped && timeout.exit()) {
                InterruptedIOException ioe = new InterruptedIOException("timeout");
                if (e != null) {
                    ioe.initCause(e);
                }
                e = ioe;
            }
            if (callFailed) {
                Objects.requireNonNull(callback);
            } else {
                Objects.requireNonNull(callback);
            }
        }
        return e;
    }

    /**
     * 发出此连接不再接受新数据流的信号。这可能导致连接关闭。
     */
    public IOException markNoNewStreams(IOException e) {
        synchronized (connectionPool) {
            noNewStreams = true;
        }
        return releaseConnection(e, false);
    }


    /** 将此租约从其连接上分离。返回非空时，调用方应关闭该 Socket。*/
    public Socket detachConnection() {
        // 确保该租约是这个连接的一部分。
        int size = connection.callReferences.size();
        // Must run while holding the pool monitor, as releaseConnection does, because it edits
        // shared lists and calls notifyAll, which otherwise throws IllegalMonitorStateException.
        // The reference is found by identity; none found throws.
        int i;
        for (i = 0; i < size; i++) {
            if (connection.callReferences.get(i).get() == this) {
                break;
            }
        }

        if (i == size) {
            throw new IllegalStateException();
        }

        RealConnection released = connection;
        released.callReferences.remove(i);
        connection = null;

        // When the last reference leaves, the connection is evicted and its socket returned for
        // closing if it takes no new exchanges or the pool keeps no idle connections. Otherwise
        // pool waiters are woken.
        if (released.callReferences.isEmpty()) {
            released.idleAtNanos = System.nanoTime();
            ConnectionPool pool = connectionPool;
            boolean shouldClose;
            if (released.noNewExchanges || pool.maxIdleConnections == 0) {
                pool.connections.remove(released);
                shouldClose = true;
            } else {
                pool.notifyAll();
                shouldClose = false;
            }

            if (shouldClose) {
                return released.socket;
            }
        }
        return null;
    }

    /**
     * A weak reference, so the connection's list does not keep the lease reachable; it carries the
     * callId given to acquireConnection.
     */
    public static final class CallReference extends WeakReference<ConnectionLease> {
        public final Object callStackTrace;

        public CallReference(ConnectionLease referent, Object callStackTrace) {
            super(referent);
            this.callStackTrace = callStackTrace;
        }
    }


}
