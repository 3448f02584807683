/*
 * Lets the user pick a Bluetooth device and returns its address to the calling activity. onCreate
 * fills the paired list from the adapter's bonded devices, registers one receiver for device-found
 * and discovery-finished broadcasts, and starts a scan. The receiver appends each newly seen
 * unbonded, named device to parallel static name and address lists that NewDeviceAdapter shows.
 * Tapping a row in either list stops discovery, puts that row's address under EXTRA_DEVICE_ADDRESS
 * and finishes with RESULT_OK. Leaving any other way yields RESULT_CANCELED, and onDestroy stops
 * the scan and unregisters the receiver.
 */
package com.zj.mpocket.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.zj.mpocket.R;
import com.zj.mpocket.utils.LogUtil;
import com.zj.mpocket.utils.SharedPrefsUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

public class DeviceListActivity extends Activity {
    /**
     * Key of the result extra; the caller reads the chosen device address from the returned intent
     * under this key.
     */
    public static String EXTRA_DEVICE_ADDRESS = "device_address";
    /**
     * Static, so the receiver, adapter and click listener share one list. Index i matches index i
     * of newDeviceNames because both are appended in the same step.
     */
    private static List<String> newDeviceAddresses;
    private ArrayAdapter<String> tempAdapter;
    /**
     * Parallel by index to pairedDeviceNames, and filled once in onCreate from the bonded set.
     */
    private static List<String> pairedDeviceAddresses;
    private static List<String> newDeviceNames;
    private static List<String> pairedDeviceNames;
    private ArrayAdapter<String> listAdapter;
    private LinearLayout haveDeviceLayout;
    private BluetoothAdapter bluetoothAdapter;
    private String selectedAddress;
    private NewDeviceAdapter newDeviceAdapter;
    private PairedDeviceAdapter pairedAdapter;
    private LinearLayout noDeviceLayout;
    private ProgressDialog progressDialog = null;
    private ImageView backButton;
    int listMode;
    private boolean pairedSelectable = true;
    ListView newDevicesList;
    private boolean newSelectable = true;

    private OnItemClickListener newDeviceClickListener = new OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            bluetoothAdapter.cancelDiscovery();
            String device_mac = ((TextView) view).getText()
                    .toString();
            String address = newDeviceAddresses.get(position);
            LogUtil.error(">>>>>>>>>>>>0000>>" + newDeviceAddresses.get(position));
            Intent intent = new Intent();
            intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

            setResult(RESULT_OK, intent);
            finish();
        }
    };

    private OnItemClickListener pairedDeviceClickListener = new OnItemClickListener() {

        @Override
        public void onItemClick(AdapterView<?> parent,
                                View view, int position, long id) {
            bluetoothAdapter.cancelDiscovery();
            String device_mac = ((TextView) view).getText()
                    .toString();
            String address = pairedDeviceAddresses.get(position);
            Intent intent = new Intent();
            intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, address);

            setResult(RESULT_OK, intent);
            finish();
        }
    };

    /**
     * Handles both registered actions. ACTION_FOUND skips bonded devices, which the paired list
     * already covers, and appends a device only if its name is non-null and not yet listed.
     * ACTION_DISCOVERY_FINISHED hides the title-bar spinner that startDiscovery turned on.
     */
    private final BroadcastReceiver discoveryReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context,
                              Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                BluetoothDevice bluetoothDevice = (BluetoothDevice) intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                int i = bluetoothDevice.getBondState();
                if (i != BluetoothDevice.BOND_BONDED) {
                    if (bluetoothDevice.getName() != null) {
                        // Duplicates are found by name, not address. If two devices both report
                        // the name "Printer", only the first found is kept with its address.
                        // Repeated ACTION_FOUND broadcasts for one device also leave the list
                        // unchanged.
                        if (!newDeviceNames.contains(bluetoothDevice.getName())) {
                            DeviceListActivity.newDeviceAddresses.add(bluetoothDevice.getAddress());
                            DeviceListActivity.newDeviceNames.add(bluetoothDevice.getName());
                        }
                        LogUtil.error("数据" + newDeviceNames);
                    }

                    // The adapter is created on the first unbonded device found and refreshed on
                    // each later one. It holds references to the static lists themselves, so
                    // notifyDataSetChanged is enough to show new entries.
                    if (newDeviceAdapter == null) {
                        newDeviceAdapter = new NewDeviceAdapter(
                                newDeviceAddresses, newDeviceNames, listMode, newSelectable);
                        newDevicesList.setAdapter(newDeviceAdapter);
                    } else {
                        newDeviceAdapter.notifyDataSetChanged();
                    }

                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED.equals(action)) {
                setProgressBarIndeterminateVisibility(false);
            }
        }
    };

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView. The indeterminate-progress
        // feature enables the spinner toggled through setProgressBarIndeterminateVisibility.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        requestWindowFeature(Window.FEATURE_INDETERMINATE_PROGRESS);
        setContentView(R.layout.device_list);
        // Default result, so pressing back or the header button reports RESULT_CANCELED with no
        // address.
        setResult(RESULT_CANCELED);
        // New lists on each creation drop entries left in the static fields by an earlier
        // instance.
        newDeviceAddresses = new ArrayList<String>();
        pairedDeviceAddresses = new ArrayList<String>();
        newDeviceNames = new ArrayList<String>();
        pairedDeviceNames = new ArrayList<String>();
        noDeviceLayout = (LinearLayout) findViewById(R.id.linText);
        haveDeviceLayout = (LinearLayout) findViewById(R.id.haveText);
        listAdapter = new ArrayAdapter(this, R.layout.device_name);
        tempAdapter = new ArrayAdapter(this, R.layout.device_name);
        tempAdapter = new ArrayAdapter(this, R.layout.device_name);

        // One receiver is registered under two filters; the single unregisterReceiver in onDestroy
        // removes both.
        IntentFilter filter = new IntentFilter(
                BluetoothDevice.ACTION_FOUND);
        registerReceiver(this.discoveryReceiver, filter);
        filter = new IntentFilter(
                BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        registerReceiver(this.discoveryReceiver, filter);

        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        Set<BluetoothDevice> bondedDevices = this.bluetoothAdapter.getBondedDevices();
        // Scanning starts at once, and results arrive later and asynchronously through
        // discoveryReceiver.
        startDiscovery();

        ListView pairedDevicesList = (ListView) findViewById(R.id.paired_devices);
        pairedAdapter = new PairedDeviceAdapter(pairedDeviceAddresses, pairedDeviceNames, listMode, pairedSelectable);
        // With no bonded devices the paired list gets no rows. Instead, one placeholder row built
        // from device_item with a fixed message is added to noDeviceLayout.
        if (bondedDevices.size() > 0) {
            findViewById(R.id.title_paired_devices).setVisibility(View.VISIBLE);
            Iterator<BluetoothDevice> iterator = bondedDevices.iterator();
            while (iterator.hasNext()) {
                BluetoothDevice device = (BluetoothDevice) iterator
                        .next();
                // Address and name are added together, so list position i maps to
                // pairedDeviceAddresses.get(i) in the click handler below.
                pairedDeviceAddresses.add(device.getAddress());
                pairedDeviceNames.add(device.getName());


                pairedDevicesList.setAdapter(pairedAdapter);
                pairedDevicesList.setOnItemClickListener(new OnItemClickListener() {

                    // Stops the running scan before returning the tapped paired device's address
                    // with RESULT_OK.
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view,
                                            int position, long id) {
                        bluetoothAdapter.cancelDiscovery();

                        pairedAdapter.notifyDataSetChanged();
                        selectedAddress = pairedDeviceAddresses.get(position);
                        Intent intent = new Intent();
                        intent.putExtra(EXTRA_DEVICE_ADDRESS, selectedAddress);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                });
            }
        } else {

            View view = LayoutInflater.from(this).inflate(R.layout.device_item, null);
            TextView driveName = (TextView) view.findViewById(R.id.driveText);
            driveName.setText("没有匹配的设备");
            noDeviceLayout.addView(view);
        }

        // The header's left image acts as the back control and finishes with the default
        // RESULT_CANCELED.
        this.backButton = (ImageView) findViewById(R.id.header_left);
        this.backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Find and set up the ListView for newly discovered devices
        this.newDevicesList = (ListView) findViewById(R.id.new_devices);
        this.newDevicesList = (ListView) findViewById(R.id.new_devices);

        // Positions map straight to newDeviceAddresses because NewDeviceAdapter shows
        // newDeviceNames in list order.
        this.newDevicesList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent,
                                    View view, int position, long id) {
                bluetoothAdapter.cancelDiscovery();
                newSelectable = true;
                newDeviceAdapter.notifyDataSetChanged();
                selectedAddress = newDeviceAddresses.get(position);
                Intent intent = new Intent();
                intent.putExtra(DeviceListActivity.EXTRA_DEVICE_ADDRESS, selectedAddress);

                DeviceListActivity.this.setResult(RESULT_OK, intent);
                DeviceListActivity.this.finish();
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Discovery runs on the shared Bluetooth adapter and is not tied to this activity, so it
        // is stopped explicitly. The receiver is unregistered so no broadcast reaches the
        // destroyed activity.
        if (this.bluetoothAdapter != null) {
            this.bluetoothAdapter.cancelDiscovery();
        }
        unregisterReceiver(this.discoveryReceiver);
    }

    /**
     * Shows the progress spinner and the new-devices title, then restarts discovery. A scan
     * already running is cancelled first, so startDiscovery begins a fresh one. The spinner stays
     * on until discoveryReceiver sees ACTION_DISCOVERY_FINISHED.
     */
    private void startDiscovery() {
        Log.d("DeviceListActivity", "doDiscovery()");
        setProgressBarIndeterminateVisibility(true);
        findViewById(R.id.title_new_devices).setVisibility(View.VISIBLE);
        if (this.bluetoothAdapter.isDiscovering()) {
            this.bluetoothAdapter.cancelDiscovery();
        }
        this.bluetoothAdapter.startDiscovery();
    }

    /**
     * Shows newDeviceNames one per row with a check icon. getCount follows the names list, which
     * has the same length as the address list because the receiver appends to both together.
     */
    public class NewDeviceAdapter extends BaseAdapter {
        private List<String> addresses;
        private boolean selectable = true;
        /**
         * -1 matches no position, so no row starts selected or shows the check icon.
         */
        private int selectedPosition = -1;
        private int listMode;
        private List<String> names;
        private int highlightMode;

        public NewDeviceAdapter(List<String> alist, List<String> nlist,
                                int listmode, boolean sabale) {
            this.addresses = alist;
            this.selectable = sabale;
            this.names = nlist;
            this.listMode = listmode;
        }

        @Override
        public int getCount() {
            return names.size();
        }

        @Override
        public Object getItem(int position) {
            return names.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            // A recycled row's holder is taken from its tag; otherwise a new row and holder are
            // inflated. This way findViewById runs only for new rows.
            NewDeviceHolder newDeviceHolder;
            if (view == null) {
                view = LayoutInflater.from(DeviceListActivity.this).inflate(R.layout.device_item, null);
                newDeviceHolder = new NewDeviceHolder();
                newDeviceHolder.titleText = (TextView) view.findViewById(R.id.driveText);
                newDeviceHolder.checkIcon = (ImageView) view.findViewById(R.id.driveImg);
                view.setTag(newDeviceHolder);
            } else
                newDeviceHolder = (NewDeviceHolder) view.getTag();
            newDeviceHolder.titleText.setText(names.get(position));
            if (this.highlightMode == 1) {
                LogUtil.error(">>>>>>>>>>>>0000>>" + this.highlightMode);

                newDeviceHolder.checkIcon.setVisibility(View.GONE);
            } else {
                LogUtil.error(">>>>>>>>>>>>0000>>" + this.highlightMode);

                newDeviceHolder.checkIcon.setVisibility(View.VISIBLE);
            }
            // Whichever parity branch runs, the row is selected, pressed and shows the check icon
            // exactly when its position equals selectedPosition. This block sets the icon on every
            // path, so it decides the final visibility over the highlightMode block above.
            if (position % 2 == 0) {
                if (selectedPosition == position) {
                    view.setSelected(true);
                    view.setPressed(true);
                    newDeviceHolder.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    newDeviceHolder.checkIcon.setVisibility(View.GONE);
                }
            } else if (selectedPosition == position) {
                view.setSelected(true);
                view.setPressed(true);
                newDeviceHolder.checkIcon.setVisibility(View.VISIBLE);
            } else {
                view.setSelected(false);
                view.setPressed(false);
                newDeviceHolder.checkIcon.setVisibility(View.GONE);
            }
            return view;
        }

        public class NewDeviceHolder {
            public TextView titleText;
            public ImageView checkIcon;
        }
    }

    /**
     * Shows the bonded devices' names. getCount and getItem use the address list, which matches
     * the name list in length because onCreate appends to both together.
     */
    public class PairedDeviceAdapter extends BaseAdapter {
        private List<String> addresses;
        private boolean selectable = true;
        private int selectedPosition = -1;
        private List<String> names;
        private int listMode;
        private int highlightMode;

        public PairedDeviceAdapter(List<String> alist, List<String> list,
                                   int listmode, boolean sabale) {
            this.addresses = alist;
            this.selectable = sabale;
            this.names = list;
            this.listMode = listmode;
        }

        @Override
        public int getCount() {
            return addresses.size();
        }

        @Override
        public Object getItem(int position) {
            return addresses.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup group) {
            PairedDeviceHolder pairHeader;
            if (view == null) {
                view = LayoutInflater.from(DeviceListActivity.this).inflate(R.layout.device_item, null);
                pairHeader = new PairedDeviceHolder();
                pairHeader.titleText = (TextView) view.findViewById(R.id.driveText);
                pairHeader.checkIcon = (ImageView) view.findViewById(R.id.driveImg);
                view.setTag(pairHeader);
            } else
                pairHeader = (PairedDeviceHolder) view.getTag();
            pairHeader.titleText.setText(names.get(position));

            // Highlight the device whose name was saved as the last connected one
            String conectName = SharedPrefsUtil.getString2(DeviceListActivity.this, "user_info_gd_pu", Context.MODE_PRIVATE, "blue_name_connct_save", null);
            // When no name was saved no row is marked.
            if (conectName != null && conectName.equals(names.get(position))) {
                // Example: if the saved name equals names.get(2), row 2 sets selectedPosition to 2
                // and the final block below marks that row. Rows with other names set 100 here
                // instead.
                selectedPosition = position;
                view.setSelected(true);
                view.setPressed(true);
                pairHeader.checkIcon.setVisibility(View.VISIBLE);
            } else {
                selectedPosition = 100;
                view.setSelected(false);
                view.setPressed(false);
                pairHeader.checkIcon.setVisibility(View.GONE);
            }
            if (this.highlightMode == 1) {
                LogUtil.error(">>>>>>>>>>>>0000>>" + this.highlightMode);

                pairHeader.checkIcon.setVisibility(View.GONE);
            } else {
                LogUtil.error(">>>>>>>>>>>>0000>>" + this.highlightMode);

                pairHeader.checkIcon.setVisibility(View.VISIBLE);
            }
            // As in NewDeviceAdapter, whichever parity branch runs, the final selected, pressed
            // and icon state comes from comparing selectedPosition with position. This overrides
            // both blocks above.
            if (position % 2 == 0) {
                if (selectedPosition == position) {
                    view.setSelected(true);
                    view.setPressed(true);
                    pairHeader.checkIcon.setVisibility(View.VISIBLE);
                } else {
                    view.setSelected(false);
                    view.setPressed(false);
                    pairHeader.checkIcon.setVisibility(View.GONE);
                }
            } else if (selectedPosition == position) {
                view.setSelected(true);
                view.setPressed(true);
                pairHeader.checkIcon.setVisibility(View.VISIBLE);
            } else {
                view.setSelected(false);
                view.setPressed(false);
                pairHeader.checkIcon.setVisibility(View.GONE);
            }
            return view;
        }

        public class PairedDeviceHolder {
            public TextView titleText;
            public ImageView checkIcon;
        }
    }
}
