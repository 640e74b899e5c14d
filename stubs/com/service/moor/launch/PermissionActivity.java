/*
 * Stand-in for the customer-service chat SDK's permission screen (7moor; a chat service, not
 * served): asks for the storage permissions the chat uses (through PermissionHelper) and returns
 * result code 200 with the extra "result" 0 when they are granted, -1 when not.
 */
package com.service.moor.launch;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.FragmentActivity;

import java.util.List;

import app.permission.PermissionHelper;
import app.permission.PermissionListener;

public class PermissionActivity extends FragmentActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new PermissionHelper(this)
                .addPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
                .addPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .request(new PermissionListener() {
                    @Override
                    public void onGranted(List<String> granted, boolean all) {
                        if (all) {
                            finishWith(0);
                        }
                    }

                    @Override
                    public void onDenied(List<String> denied, boolean never) {
                        finishWith(-1);
                    }
                });
    }

    private void finishWith(int result) {
        if (!isFinishing()) {
            setResult(200, new Intent().putExtra("result", result));
            finish();
        }
    }
}
