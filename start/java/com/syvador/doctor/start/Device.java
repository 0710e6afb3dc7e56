/*
 * Builds the device-side world that Person's app runs against under Robolectric: mounted external
 * storage, JPEG files written into DCIM, and a content provider registered under MediaStore's
 * authority. Person calls setUp once at the first launch. It calls picture when a person names a
 * picture, and answer when the app sends an intent that no screen of its own takes. The static
 * pictures list is the state they all share. Album.query reads that list too, so what the album
 * lists and what the camera or pick returns always agree.
 */
package com.syvador.doctor.start;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A plain stand-in for the device's storage, camera, album and crop: external storage is mounted; the
 * person names pictures (plain one-colour JPEGs in the storage's DCIM folder), which the album's
 * MediaStore query lists, newest first; the camera, the album pick and the crop answer the intents
 * that the app sends with the picture named last, and nothing (cancelled) while none is named.
 */
class Device {

	/**
	 * Kept in naming order, so the last element is the newest picture; shared by picture, answer
	 * and Album.query, and static so it outlives a single activity.
	 */
	private static final List<File> pictures = new ArrayList<>();

	/** Called at each launch: Robolectric starts every test with a new device. */
	static void setUp() {
		// Emptied so each launch starts with no pictures; an answer given before any picture is
		// named is then RESULT_CANCELED.
		pictures.clear();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registering Album under MediaStore.AUTHORITY routes the app's MediaStore image queries
		// to it.
		Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
	}

	/** Puts a picture NAME.jpg on the device, in the album; the next shot or pick gives it. */
	static File picture(String name) {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File f = new File(dir, name.endsWith(".jpg") ? name : name + ".jpg");
		// Gives each picture a different colour by its position: the first gets shade 60 (colour
		// 60,120,195), the second 130, the third 200, the fourth 270 % 256 = 14.
		int shade = (pictures.size() * 70 + 60) % 256;
		write(solid(640, 480, new Color(shade, 120, 255 - shade)), f);
		pictures.add(f);
		return f;
	}

	/** The device's answer to an intent that no screen of the app takes, or null where it has none. */
	static Answer answer(Intent intent) {
		String action = intent.getAction();
		// A crop is either the explicit crop action or a pick or get-content intent carrying the
		// extra "crop" set to "true".
		boolean crop = "com.android.camera.action.CROP".equals(action) || "true".equals(intent.getStringExtra("crop"));
		if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(action) && !Intent.ACTION_GET_CONTENT.equals(action)
				&& !Intent.ACTION_PICK.equals(action) && !crop) {
			return null;
		}
		// Only the explicit crop action reads its source from the intent's data path; every other
		// intent takes the newest picture.
		File source = "com.android.camera.action.CROP".equals(action) ? new File(intent.getData().getPath())
				: pictures.isEmpty() ? null : pictures.get(pictures.size() - 1);
		if (source == null || !source.exists()) {
			return new Answer(Activity.RESULT_CANCELED, null);
		}
		// EXTRA_OUTPUT is where both the camera and the crop write their result.
		Uri output = intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
		if (MediaStore.ACTION_IMAGE_CAPTURE.equals(action)) {
			// a camera that is given a file writes the shot there and returns no data
			write(read(source), new File(output.getPath()));
			return new Answer(Activity.RESULT_OK, null);
		}
		if (!crop) {
			// A pick without crop returns the picture's file URI and writes nothing.
			return new Answer(Activity.RESULT_OK, new Intent().setData(Uri.fromFile(source)));
		}
		BufferedImage in = read(source);
		// outputX and outputY default to the source's size, and the image is scaled into them
		// rather than cut. With outputX = outputY = 200, a 640x480 picture becomes 200x200.
		int w = intent.getIntExtra("outputX", in.getWidth());
		int h = intent.getIntExtra("outputY", in.getHeight());
		BufferedImage out = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = out.createGraphics();
		g.drawImage(in, 0, 0, w, h, null);
		g.dispose();
		write(out, new File(output.getPath()));
		// A crop's data carries the output URI it wrote to; the camera's answer above carries
		// none.
		return new Answer(Activity.RESULT_OK, new Intent().setData(output));
	}

	/**
	 * What open in Person delivers to the asking screen's onActivityResult: a result code and an
	 * optional data intent.
	 */
	static final class Answer {
		final int resultCode;
		final Intent data;

		Answer(int resultCode, Intent data) {
			this.resultCode = resultCode;
			this.data = data;
		}
	}

	private static BufferedImage solid(int w, int h, Color c) {
		BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		g.setColor(c);
		g.fillRect(0, 0, w, h);
		g.dispose();
		return img;
	}

	/**
	 * IOException is rethrown unchecked so answer and picture need no throws clauses.
	 */
	private static BufferedImage read(File f) {
		try {
			return ImageIO.read(f);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	private static void write(BufferedImage img, File f) {
		try {
			// Creates the target's folder first, since EXTRA_OUTPUT may point into a folder that
			// does not exist yet.
			f.getParentFile().mkdirs();
			ImageIO.write(img, "jpg", f);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** The album (MediaStore's images): the named pictures, newest first. */
	public static class Album extends ContentProvider {

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			// With no projection, only the file-path column is returned.
			String[] columns = projection != null ? projection : new String[] { MediaStore.Images.Media.DATA };
			MatrixCursor c = new MatrixCursor(columns);
			// Walks the list from its end, so rows come newest first. Selection, args and order
			// are ignored.
			for (int i = pictures.size() - 1; i >= 0; i--) {
				Object[] row = new Object[columns.length];
				for (int k = 0; k < columns.length; k++) {
					// _ID is the position plus one: with three pictures the rows carry ids 3, 2,
					// 1. Any other requested column is null.
					row[k] = MediaStore.Images.Media.DATA.equals(columns[k]) ? pictures.get(i).getPath()
							: MediaStore.Images.Media._ID.equals(columns[k]) ? (Object) (long) (i + 1) : null;
				}
				c.addRow(row);
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			// Every URI is reported as a JPEG, whatever it names.
			return "image/jpeg";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// The album takes no writes: insert gives null, and delete and update change 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
