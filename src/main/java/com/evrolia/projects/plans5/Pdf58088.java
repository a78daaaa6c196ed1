/*
 * Copies one bundled PDF asset, whose name comes from the string resource R.string.Pdf58088_pdf,
 * into the app's internal files directory and hands it to a PDF viewer. runIntent is the only
 * public entry point. It makes sure a folder exists, copies the asset through createProviderFile,
 * wraps the copy in a FileProvider content URI, and asks the PackageManager whether any default
 * activity handles application/pdf. If one does, openUsingGenericViewer sends a VIEW intent that
 * grants read access. If none does, or that launch fails, openUsingAdobe targets one reader
 * package and, when it is absent, shows a dialog that leads to an app store through
 * AppStoreLauncher.
 */
package com.evrolia.projects.plans5;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.widget.Toast;

import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.List;

public class Pdf58088 {

    /**
     * Null-tolerant close used from the finally block; a failing close is printed and swallowed,
     * so the second stream is still closed.
     */
    private void close(Closeable closeable) {
        if (null == closeable) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns true when the Pdf58088 directory under getFilesDir() already exists or mkdirs
     * creates it, and runIntent goes on only on true; because only exists() is checked, any
     * existing entry at that path counts.
     */
    private boolean createActivityFolder(Context context) {
        String strPath = context.getFilesDir() + File.separator + "Pdf58088";
        File fi = new File(strPath);
        boolean bRet = true;
        if (!fi.exists()) {
            bRet = fi.mkdirs();
        }
        return bRet;
    }

    /**
     * Copies the asset named strFileName byte for byte into destFile and returns true only if the
     * whole copy ends without an IOException; on false runIntent stops before building a URI.
     */
    private boolean createProviderFile(Context context, String strFileName,
                                                  File destFile) {
        boolean bRet = false;
        InputStream is = null;
        OutputStream os = null;

        // The old copy is removed before the asset is opened, so if opening fails no earlier file
        // is left at destFile.
        if (destFile.exists()) {
            destFile.delete();
        }
        try {
            is = context.getAssets().open(strFileName);
            os = new FileOutputStream(destFile);

            byte[] buff = new byte[1024];
            int len = 0;
            // read returns -1 at end of stream, which ends the loop; for example, a 2500-byte
            // asset is written as 1024, 1024 and then 452 bytes.
            while ((len = is.read(buff)) > 0) {
                os.write(buff, 0, len);
            }
            bRet = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            //close streams
            close(is);
            close(os);
        }
        return bRet;
    }

    /**
     * Plain VIEW intent for application/pdf in the DEFAULT category, with no URI grant; used for
     * the installed-viewer query and for the single-package launch.
     */
    private Intent getBasePDFIntent(Uri uri) {
        Intent intentOpen = new Intent(Intent.ACTION_VIEW);
        intentOpen.setDataAndType(uri, "application/pdf");
        intentOpen.addCategory(Intent.CATEGORY_DEFAULT);
        return intentOpen;
    }

    /**
     * Same intent as the base one, but setFlags replaces all flags with
     * FLAG_GRANT_READ_URI_PERMISSION so the chosen viewer can read the FileProvider content URI.
     */
    private Intent getDataAndTypePDFIntent(Uri uri) {
        Intent intentOpen = new Intent(Intent.ACTION_VIEW);
        intentOpen.setDataAndType(uri, "application/pdf");
        intentOpen.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intentOpen.addCategory(Intent.CATEGORY_DEFAULT);
        return intentOpen;
    }

    /**
     * True only when at least one activity matches the base PDF intent; MATCH_DEFAULT_ONLY keeps
     * just activities declaring CATEGORY_DEFAULT, and a null context or a null or empty list gives
     * false.
     */
    boolean isPDFReaderInstalled(Context context, Uri uri) {
        boolean bRet = false;
        if (null != context) {
            Intent intentOpen = getBasePDFIntent(uri);

            PackageManager pm = context.getPackageManager();
            List<ResolveInfo> listInfos = pm.queryIntentActivities(intentOpen, PackageManager.MATCH_DEFAULT_ONLY);
            if (null != listInfos) {
                if (!listInfos.isEmpty()) {
                    bRet = true;
                }
            }
        }
        return bRet;
    }

    /**
     * Starts the VIEW intent limited by setPackage to one reader package; if startActivity throws
     * ActivityNotFoundException, the user is offered installation instead.
     */
    void openUsingAdobe(final Context context, Uri uri) {
        if ((null != context) || (null != uri)) {
            String strAdobeId = "com.adobe.reader";


            Intent intentOpen = getBasePDFIntent(uri);
            intentOpen.setPackage(strAdobeId);

            try {
                context.startActivity(intentOpen);
            } catch (ActivityNotFoundException ex) {
                // Adobe Reader is missing: offer to get it from the device's app store
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(context);
                    // setCancelable(false) stops the back key and outside touches from dismissing
                    // the prompt, so only the two buttons close it.
                    builder.setTitle("Adobe Reader").setMessage(R.string.install_adobe_reader).setCancelable(false)
                            .setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // isAmazonStore is checked before isSamsungStore and the last
                                    // branch runs when neither holds; each branch passes openStore
                                    // a store link and a browser link, each built by appending to
                                    // a fixed prefix.
                                    if (AppStoreLauncher.isAmazonStore() == true) {

                                        final String AMAZON_STORE_LAUNCH = "amzn://apps/android?p=";
                                        final String AMAZON_STORE_BROWSER = "http://www.amazon.com/gp/mas/dl/android" + "?p=";

                                        AppStoreLauncher.openStore(context, AMAZON_STORE_LAUNCH + "com.adobe.reader",
                                                AMAZON_STORE_BROWSER + "com.adobe.reader");

                                    } else if (AppStoreLauncher.isSamsungStore() == true) {

                                        // Here the store link comes from getSamsungStoreUri, and
                                        // the browser link is a search for PDF rather than a
                                        // package page.
                                        String strSamsungId = AppStoreLauncher.getSamsungStoreUri("com.adobe.reader");
                                        final String SAMSUNG_STORE_BROWSER = "http://www.samsungapps.com/topApps/search.as?q=";

                                        AppStoreLauncher.openStore(context, strSamsungId,
                                                SAMSUNG_STORE_BROWSER + "PDF");
                                    } else {
                                        final String MARKET_GEO_LAUNCH = "market://details?id=";
                                        final String MARKET_GEO_BROWSER = "https://play.google.com/store/apps/";

                                        AppStoreLauncher.openStore(context, MARKET_GEO_LAUNCH + "com.adobe.reader",
                                                MARKET_GEO_BROWSER + "details?id=com.adobe.reader");
                                    }
                                }
                            })
                            .setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }
                            });
                    Dialog dlg = builder.create();
                    dlg.show();
                } catch (ActivityNotFoundException anfe) {
                    // Shown when ActivityNotFoundException escapes while the install prompt is
                    // built or shown.
                    Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
                }
            }
            uri.toString();
        }
    }

    /**
     * Tries any default PDF viewer with the read grant; if no activity accepts it, falls back to
     * openUsingAdobe, which can then offer installation.
     */
    void openUsingGenericViewer(Context context, Uri uri) {
        if ((null != context) || (null != uri)) {
            Intent intentOpen = getDataAndTypePDFIntent(uri);

            try {
                context.startActivity(intentOpen);
            } catch (ActivityNotFoundException e) {
                openUsingAdobe(context, uri);
            }
        }
    }

    public void runIntent(Context context) {
        // This string is used twice: as the asset name to copy and as the file name directly under
        // getFilesDir().
        String strFile = context.getApplicationContext().getResources().getString(R.string.Pdf58088_pdf);

        boolean bFileCreated = false;
        boolean bFolderCreated = false;
        if (strFile != "") {
            bFolderCreated = createActivityFolder(context);
        }

        if (bFolderCreated) {
            File destFile = new File(context.getFilesDir(), strFile);
            bFileCreated = createProviderFile(context, strFile, destFile);

            if (bFileCreated) {
                // The authority must match the FileProvider the app declares; the viewer receives
                // the resulting content URI, not a file path.
                Uri uri = FileProvider.getUriForFile(context, "com.evrolia.projects.plans5", destFile);
                // With a matching viewer the generic route runs; otherwise the single-package
                // route runs and prompts for installation when that package is missing.
                if (isPDFReaderInstalled(context, uri) == true) {
                    openUsingGenericViewer(context, uri);
                } else {
                    openUsingAdobe(context, uri);
                }
            }
        }
    }
}
