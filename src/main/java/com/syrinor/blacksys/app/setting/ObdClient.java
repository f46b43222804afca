/*
 * TCP line client that reports network activity to an OnNetworkEvent listener. conncet opens a
 * socket with a timeout, wraps its streams, sets the connection flags and then starts a receive
 * thread. That thread reads newline-terminated text and passes each line to onReceived, stopping
 * on end of stream, an I/O error, the quit flag or an interrupt. sendPacket writes bytes only
 * while connected and reports write failures through onError on the caller's thread. disconnect
 * clears the flags, closes the streams and socket, and interrupts the receive thread.
 */
package com.syrinor.blacksys.app.setting;

import android.util.Log;

import java.io.BufferedReader;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.nio.charset.Charset;

public class ObdClient {
	private static final String LOG_TAG = ObdClient.class.getSimpleName();
	private DataInputStream inputStream;
	private DataOutputStream outputStream;

	private Socket socket;
	private Thread receiveThread = null;
	private OnNetworkEvent networkEventListener = null;
	private boolean isConnected = false;
	/**
	 * Volatile because the receive thread reads it while other threads set it.
	 */
	private volatile boolean mQuit = false;

	public ObdClient(OnNetworkEvent listener) {
		Log.e(LOG_TAG, "new ObdClient");
		networkEventListener = listener;
	}

	/**
	 * connect
	 * 
	 * @param host
	 * @param port
	 * @throws UnknownHostException, IOException
	 * @remark - TCP 접속한다.
	 */
	public void conncet(String host, int port, int timeout)
			throws UnknownHostException, IOException {
		Log.e(LOG_TAG, "conncet");
		SocketAddress socketAddress = new InetSocketAddress(host, port);
		// A new Socket replaces the field on every call; the streams are assigned only if connect
		// succeeds.
		socket = new Socket();
		try {
			// The timeout is in milliseconds, and 0 means wait with no limit, following
			// Socket.connect.
			socket.connect(socketAddress, timeout);
			inputStream = new DataInputStream(socket.getInputStream());
			outputStream = new DataOutputStream(socket.getOutputStream());
		} catch (Exception e) {
			Log.e(LOG_TAG, "Exception - socket.connect ");
			// Thrown on to the caller, which retries and reports onConnectFailed once.
			throw e;
		}

		// Reset here so that a receive thread started after an earlier disconnect does not exit
		// immediately.
		mQuit = false;
		isConnected = true;
		Log.e(LOG_TAG, "connect - success !!  : isConnected = " + isConnected);
		// Started last, because the thread's run method reads the inputStream field assigned
		// above.
		createReceiveThread();
	}

	/**
	 * disconnect
	 * 
	 * @remark - TCP 접속 해체
	 */
	public void disconnect() {
		Log.e(LOG_TAG, "disconnect");
		// Cleared first so that sendPacket calls made from this point skip writing.
		isConnected = false;
		if (outputStream != null) {
			try {
				Log.e(LOG_TAG, "outputStream.close");
				outputStream.close();
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException - outputStream.close");
			}
		}
		if (inputStream != null) {
			try {
				inputStream.close();
				Log.e(LOG_TAG, "inputStream.close");
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException -  inputStream.close");
			}
		}
		// The receive loop checks mQuit and the interrupt flag only between reads. A readLine that
		// is blocked ends when the stream or socket is closed, and may be reported through
		// onError.
		mQuit = true;
		if (receiveThread != null) {
			receiveThread.interrupt();
		}
		if (socket != null) {
			try {
				Log.e(LOG_TAG, "socket.close");
				socket.close();
			} catch (IOException e) {
				Log.e(LOG_TAG, "IOException -  socket.close");
			}
		}
		outputStream = null;
		inputStream = null;
		socket = null;
	}

	/**
	 * isConnected
	 * 
	 * @return 접속 유무를 리턴한다.
	 */
	public boolean isConnected() {
		Log.e(LOG_TAG, "isConnected = " + isConnected);
		return isConnected;
	}

	/**
	 * sendPacket
	 * 
	 * @param packet
	 *            : 서버에 보낼 문자열을 인자로 넣는다.
	 */
	public void sendPacket(String packet) {
		Log.e(LOG_TAG, "sendPacket");
		// Characters outside US-ASCII are encoded as '?' by String.getBytes.
		Charset characterSet = Charset.forName("US-ASCII");
		sendPacket(packet.getBytes(characterSet));
	}

	/**
	 * sendPacket
	 * 
	 * @param packet
	 *            : 서버에 보낼 데이터를 인자로 넣는다.
	 */
	public void sendPacket(byte[] packet) {
		Log.e(LOG_TAG, "sendPacket");
		// While disconnected, the packet is dropped without any callback.
		if (isConnected) {
			try {
				try {
					outputStream.write(packet, 0, packet.length);
					outputStream.flush();
				} catch (IOException e) {
					Log.e(LOG_TAG, "IOException - outputStream.write");
					e.printStackTrace();
					// A write failure is passed to the listener, but isConnected stays true.
					networkEventListener.onError(e);
				}
			} finally {

			}
		}
	}

	/**
	 * 
	 * 쓰레드로 데이터를 받는다.
	 */
	private void createReceiveThread() {
		Log.e(LOG_TAG, "createReceiveThread");
		receiveThread = new Thread(new Runnable() {
			public void run() {
				// Uses the platform default charset. readLine splits on \n, \r or \r\n and removes
				// the terminator.
				BufferedReader br = new BufferedReader(new InputStreamReader(inputStream));
				while (!(Thread.currentThread().isInterrupted() || mQuit)) {
					try {
                        String temp = br.readLine();
                        // A null line means the peer closed the stream, so the loop ends without
                        // any listener callback.
                        if (temp != null) {
                            networkEventListener.onReceived(temp);
                        } else {
                            break;
                        }
					} catch (IOException e) {
						e.printStackTrace();
						Log.e(LOG_TAG,
								"ReceiveThread io exception exception!!!!!!!! " + e.getMessage());
						// After reporting the error the thread exits, but isConnected is left
						// unchanged.
						networkEventListener.onError(e);
						break;
					}
				}

				Log.e("debug", "receive thread 종료됨!");

			}
		});
		receiveThread.start();
	}

	/**
	 * 네트워크 이벤트 처리를 위한 인터페이스
	 */
	public interface OnNetworkEvent {
		public void onReceived(String temp);

		public void onError(IOException e);

		public void onConnect();

		public void onConnectFailed();
	};
}
