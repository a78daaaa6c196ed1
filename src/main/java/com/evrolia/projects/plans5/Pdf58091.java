package com.evrolia.projects.plans5;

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

// Collect PDF publication title from string resource R.string.Pdf58091_pdf
// Copy PDF from assets folder to data folder
// Open the PDF in an external viewer

public class Pdf58091
{
	/**
	 * Callers must pass a non-null context; the early return covers only the case where both
	 * arguments are null.
	 */
	void openUsingAdobe(Context context, Uri uri)
	{
		//nothing can be opened when both context and uri are missing
		if ((context == null)&&(uri == null))
		{
			return;
		}

		//build the intent to use for calling Adobe Reader
		Intent intent = getBasePDFIntent(uri);
		// With the package pinned, startActivity throws ActivityNotFoundException instead of
		// showing a chooser when that app is absent.
		intent.setPackage("com.adobe.reader");

		try
		{
			//if Adobe Reader is installed, then startActivity will launch it and display PDF
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			try
			{
				//if Adobe Reader is not installed, we will give the user a dialog asking if they'd
				//like to go to the market to install it
				AlertDialog.Builder builder = new AlertDialog.Builder(context);
				builder.setTitle("Adobe Reader")
					.setMessage(R.string.install_adobe_reader).setCancelable(false).setPositiveButton(R.string.install, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int id) {
						if (AppStoreLauncher.isAmazonDevice())
						{
							AppStoreLauncher.openStore(context, "amzn://apps/android?p=com.adobe.reader", "http://www.amazon.com/gp/mas/dl/android?p=com.adobe.reader");
						}
						else if (AppStoreLauncher.isSamsungDevice())
						{
							String samsungStoreUri = AppStoreLauncher.getSamsungStoreUri("com.adobe.reader");
							AppStoreLauncher.openStore(context, samsungStoreUri, "http://www.samsungapps.com/topApps/search.as?q=PDF");
						}
						else
						{
							AppStoreLauncher.openStore(context, "market://details?id=com.adobe.reader", "https://play.google.com/store/apps/details?id=com.adobe.reader");
						}
					}
				}).setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
					@Override
					public final void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				AlertDialog dialog = builder.create();
				dialog.show();
			}
			catch (ActivityNotFoundException ex2)
			{
				//if Google Play is not installed, just inform the user that we could not launch
				//any PDF readers and they need to install Adobe Reader in order to view PDFs
				Toast.makeText(context, R.string.market_not_installed, Toast.LENGTH_SHORT).show();
			}
		}

		//fails with a NullPointerException when no uri was given
		uri.toString();
	}

	//return base intent, so that adding more extras and flags can be done by caller
	private Intent getBasePDFIntent(Uri output)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		// Data and type are set together because setData alone clears the type and setType alone
		// clears the data.
		intent.setDataAndType(output, "application/pdf");
		// MATCH_DEFAULT_ONLY returns only activities with this category, so the query matches what
		// startActivity can launch.
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		return intent;
	}

	//check whether any installed activity can display a PDF
	boolean isPDFReaderInstalled(Context context, Uri output)
	{
		if (context != null)
		{
			Intent testIntent = getBasePDFIntent(output);

			PackageManager packageManager = context.getPackageManager();
			// True when one or more activities match; a single installed viewer gives a list of
			// size 1 and true.
			List<ResolveInfo> list = packageManager.queryIntentActivities(testIntent, PackageManager.MATCH_DEFAULT_ONLY);
			return ((list != null) && list.isEmpty() == false);
		}
		else
		{
			return false;
		}
	}

	void openUsingGenericViewer(Context context, Uri uri)
	{
		//nothing can be opened when both context and uri are missing
		if ((context == null)&&(uri == null))
		{
			return;
		}

		//build the intent to use for calling an external PDF reader
		Intent intent = getDataAndTypePDFIntent(uri);

		try
		{
			//if a PDF reader is installed, then startActivity will launch it and display PDF
			context.startActivity(intent);
		}
		catch (ActivityNotFoundException ex)
		{
			//if no activity can be found to open a PDF file, fall back to Adobe Reader
			openUsingAdobe(context, uri);
		}
	}

	//PDF view intent that grants read permission on the uri
	private Intent getDataAndTypePDFIntent(Uri output)
	{
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(output, "application/pdf");
		// setFlags replaces any earlier flags. The read grant lets the viewer open the
		// FileProvider content uri without holding its own permission.
		intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
		intent.addCategory(Intent.CATEGORY_DEFAULT);

		return intent;
	}

	/**
	 * Runs name lookup, folder, asset copy, content uri, then launch; steps that report failure
	 * return without telling the user.
	 */
	public void runIntent(Context context)
	{
		// Generates name of generic PDF file to be displayed
		String GenericPDFFilename = context.getApplicationContext().getResources().getString(R.string.Pdf58091_pdf);
		if (GenericPDFFilename == "")
		{
			return;
		}

		// Creates directory
		if (createActivityFolder(context) == false)
		{
			return;
		}

		// Sets generic PDF file name
		File GenericPDF = new File(context.getFilesDir(), GenericPDFFilename);

		// Creates generic PDF file
		if (createProviderFile(context, GenericPDFFilename, GenericPDF) == false)
		{
			return;
		}

		// After creating file, get a content provider uri for it
		Uri uri = FileProvider.getUriForFile(context, "com.evrolia.projects.plans5", GenericPDF);

		//check whether any PDF reader is installed
		if (isPDFReaderInstalled(context, uri))
		{
			//user selects PDF viewer they wish to use
			openUsingGenericViewer(context, uri);
		}
		else
		{
			//no reader found; try Adobe Reader or offer to install it
			openUsingAdobe(context, uri);
		}
	}

	/**
	 * Accepts null so finally can close a stream that was never opened; close errors are printed
	 * and never change the result.
	 */
	private void close(Closeable closeable) {
		if ( closeable == null )
			return;
		try {
			closeable.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	// Creates activity folder under files directory
	private boolean createActivityFolder( Context context ) {
		File ActivityFolder = new File(context.getFilesDir() + File.separator + "Pdf58091");
		if (ActivityFolder.exists() == false)
		{
			if (ActivityFolder.mkdirs() == false)
			{
				// If cannot make folder, just return. No more to do.
				return false;
			}
		}
		return true;
	}

	// Create activity's generic PDF file.
	// Returns false if write error, true if no write errors.
	private boolean createProviderFile( Context context, String filename, File destFile)
	{
		// The delete result is ignored; FileOutputStream truncates an existing file, so the copy
		// still starts from byte zero.
		if (destFile.exists() == true)
		{
			// If file exists, delete it
			destFile.delete();
		}

		// Copy assets file to phone storage
		InputStream in = null;
		OutputStream out = null;
		try
		{
			// Open generic PDF file to view from assets
			in = context.getAssets().open(filename);
			// Copy generic PDF file to phone storage location
			out = new FileOutputStream(destFile);
			// A 2500-byte asset reads 1024, 1024, then 452 bytes before -1 ends the loop; writing
			// only the bytes read keeps stale buffer data out.
			byte[] buffer = new byte[1024];
			int read;
			while ((read = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, read);
			}
			return true;
		} catch (IOException noexist) {
			noexist.printStackTrace();
			// A missing asset or a write error gives false; a partly written file may remain.
			return false;
		} finally {
			// Close the resources
			close(in);
			close(out);
		}
	}
}
