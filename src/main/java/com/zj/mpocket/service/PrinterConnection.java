package com.zj.mpocket.service;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

/**
 * Connection to a Bluetooth receipt printer over an RFCOMM (serial port) socket. It connects on a
 * worker thread and reports to the caller's handler: what 1 is a state change with the new state in
 * arg1 (0 none, 1 failed or lost, 2 connecting, 3 connected), what 4 carries the printer's name
 * under "device_name" (sent before state 3), what 5 a message under "toast". The printer takes
 * ESC/POS bytes; writes are dropped unless the state is 3.
 */
public class PrinterConnection {
    private static final UUID SERIAL_PORT = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** ESC ! print modes for setTextStyle: normal, bold, double width and height, double height. */
    private static final byte[] TEXT_MODES = {0x00, 0x08, 0x30, 0x10};

    private final Handler handler;
    private BluetoothSocket socket;
    private OutputStream outputStream;
    private Thread dialThread;
    private int state;

    public PrinterConnection(Context context, Handler handler) {
        this.handler = handler;
    }

    public synchronized int getState() {
        return state;
    }

    private synchronized void setState(int state) {
        this.state = state;
        handler.obtainMessage(1, state, -1).sendToTarget();
    }

    private void toast(String text) {
        Message msg = handler.obtainMessage(5);
        Bundle bundle = new Bundle();
        bundle.putString("toast", text);
        msg.setData(bundle);
        handler.sendMessage(msg);
    }

    /**
     * Dials the printer on a worker thread. The outcome arrives on the handler.
     */
    public synchronized void connect(final BluetoothDevice device) {
        closeSocket();
        setState(2);
        dialThread = new Thread(new Runnable() {
            @Override
            public void run() {
                BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
                if (adapter != null) {
                    // A running discovery slows the connection down.
                    adapter.cancelDiscovery();
                }
                BluetoothSocket dialed = null;
                try {
                    dialed = device.createRfcommSocketToServiceRecord(SERIAL_PORT);
                    dialed.connect();
                    connected(dialed, device.getName());
                } catch (IOException e) {
                    close(dialed);
                    synchronized (PrinterConnection.this) {
                        if (state == 2 && dialThread == Thread.currentThread()) {
                            toast("无法连接打印机");
                            setState(1);
                        }
                    }
                }
            }
        });
        dialThread.start();
    }

    private synchronized void connected(BluetoothSocket dialed, String name) throws IOException {
        // stop() or a newer connect() during the dial wins: the new socket is dropped.
        if (state != 2 || dialThread != Thread.currentThread()) {
            close(dialed);
            return;
        }
        socket = dialed;
        outputStream = dialed.getOutputStream();
        Message msg = handler.obtainMessage(4);
        Bundle bundle = new Bundle();
        bundle.putString("device_name", name);
        msg.setData(bundle);
        handler.sendMessage(msg);
        setState(3);
    }

    public synchronized void write(byte[] data) {
        if (state != 3) {
            return;
        }
        try {
            outputStream.write(data);
            outputStream.flush();
        } catch (IOException e) {
            closeSocket();
            toast("打印机连接已断开");
            setState(1);
        }
    }

    public synchronized void stop() {
        closeSocket();
        setState(0);
    }

    /** ESC @: clears the printer's buffer and modes. */
    public void initPrinter() {
        write(new byte[]{0x1B, 0x40});
    }

    public void setTextStyle(int style) {
        byte mode = style >= 0 && style < TEXT_MODES.length ? TEXT_MODES[style] : 0;
        write(new byte[]{0x1B, 0x21, mode});
    }

    public void resetTextStyle() {
        setTextStyle(0);
    }

    private void closeSocket() {
        close(socket);
        socket = null;
        outputStream = null;
    }

    private static void close(BluetoothSocket closing) {
        if (closing != null) {
            try {
                closing.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
