package com.dralatec.traceback.bridge;

import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.dralatec.traceback.SafeRunnable;

import org.json.JSONObject;

import java.io.UnsupportedEncodingException;

public final class EventUploader {
	private boolean finished = false;
	
	static String tag;
	
	NetworkReceiver store;
	public EventUploader(Context context) {
		context.getApplicationContext();
		this.store = new NetworkReceiver(context.getApplicationContext());
	}
	
	public final NetworkReceiver getNetworkReceiver() {
		return this.store;
	}
	
	public final void stop() {
		this.store.unregister();
		this.finished = true;
	}
	
	interface Supplier {
		HttpResult get();
	}
	
	public final void enqueue(final String key, final JSONObject requestJson, final ResponseCallback callback) {
		if(TextUtils.isEmpty(key)) {
			Logger.logVerbose(tag, decrypt((byte) 81, "", 77).intern());
		} else {
			Supplier supplier;
			final String key2 = key;
			final JSONObject json2 = requestJson;
			supplier = new Supplier() {
				private JSONObject json = json2;
				private String key = key2;

				@Override
				public final HttpResult get() {
					return HttpSender.postJson(json, key);
				}
			};
			process(callback, supplier);
		}
	}
	
	final void process(ResponseCallback callback, Supplier supplier) {
		if(this.finished) {
			Logger.logDebugSilent(tag, decrypt((byte) 125, "", 63).intern());
			return;
		}
		ClassNames.executeTask(new AsyncTask<Object, Object, Object>() {
			@Override
			protected final Object doInBackground(Object... os) {
				final ResponseCallback resultCallback = (ResponseCallback) os[0];
				final Supplier recordSupplier = (Supplier) os[1];
				if(!EventUploader.this.store.isConnected()) {
					// Retry once the network becomes available again
					EventUploader.this.store.addListener(new Completable() {
						private ResponseCallback handler = resultCallback;
						private Supplier supplier = recordSupplier;

						@Override
						public final void complete() {
							EventUploader.this.store.removeListener(this);
							process(handler, supplier);
						}
					});
					
					return null;
				}
				
				try {
					final HttpResult record = recordSupplier.get();
					if(record == null) {
						ThreadPoster.runOnMainThread(new SafeRunnable() {
							private HttpResult payload = record;
							private ResponseCallback handler = resultCallback;

							@Override
							public final void safeRun() throws Exception {
								handler.onFailure(
									payload,
									new StringBuilder()
										.append(decode(69, 0, '\u4817').intern()).append(payload != null ? payload.getTimestamp() : -1).toString()
								);
							}

							private static char[] charTable = {};
							private static long seed = -5167206117391288196L;

							private static String decode(int length, int offset, char key) {
								if (charTable.length == 0) return "";
								char[] result = new char[length];
								int i = 0;
								while(i < length) {
									result[i] = (char) (int) (charTable[offset + i] ^ (i * seed) ^ key);
									i++;
								}
								return new String(result);
							}
						});
					} else {
						String serialized = HttpSender.jsonOf(record);
						Logger.logDebugUntagged(tag, new StringBuilder(decrypt(null, null, 127, "").intern()).append(serialized).toString());
						ThreadPoster.runOnMainThread(new SafeRunnable() {
							private ResponseCallback handler = resultCallback;
							private HttpResult payload = record;
							@Override
							public final void safeRun() throws Exception {
								handler.onSuccess(payload);
							}
						});
					}
				} catch(final Exception e) {
					ThreadPoster.runOnMainThread(new SafeRunnable() {
						@Override
						public final void safeRun() throws Exception {
							resultCallback.onFailure(
								null,
								new StringBuilder(decrypt( null, null, 127, "").intern()).append(e.getLocalizedMessage()).toString()
							);
						}
					});
				}
				
				return null;
			}
			
			private static char[] charTable = {};
			private static int charSeed = 96;
			private static boolean logEnabled = true;
			private static boolean debugEnabled = true;

			private static String decrypt(String globalNamePattern, int[] inputKey, int sampleRate, String property) {
				if ("".equals(property)) return "";
				byte[] propertyBytes = null;
				if(property != null) {
					try {
						propertyBytes = property.getBytes("");
					} catch(UnsupportedEncodingException e) {
						throw sneakyThrow(e);
					}
				}

				char[] nameChars = null;
				if(globalNamePattern != null) {
					nameChars = globalNamePattern.toCharArray();
				}

				char[] table = charTable;
				int key = charSeed;

				String res = "";
				int i;
				char[] d;
				if(logEnabled) {
					d = new char[propertyBytes.length];
					i = 0;
					while(i < d.length) {
						d[i] = (char)(table[propertyBytes[d.length - 1 - i] + sampleRate] - key);
						i++;
					}
					res = new String(d);
				} else {
					if(debugEnabled) {
						d = new char[nameChars.length];
						i = 0;
						while(i < d.length) {
							d[i] = (char)(table[nameChars[d.length - 1 - i] - sampleRate] - key);
							i++;
						}
                        res = new String(d);
                    } else {
						d = new char[inputKey.length];
						i = 0;
						while(i < d.length) {
                            d[i] = (char)(table[inputKey[d.length - 1 - i] - sampleRate] - key);
                            i++;
						}
                        res = new String(d);
                    }
                }
				return res;
			}

			// Rethrows a checked exception without declaring it
			@SuppressWarnings("unchecked")
			private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
				throw (T) thrown;
			}
		}, callback, supplier);
	}

	// Decodes an obfuscated string constant pair by pair through the cipher table
	private static String decrypt(byte key, String src, int len) {
		if ("".equals(src)) return "";
		char[] chars = null;
		if(src != null) {
			chars = src.toCharArray();
		}
		char[] table = charTable;
		char k = xorKey;
		char[] res = new char[len];
		int i = 0;
		if(len % 2 != 0) {
			len--;
			res[len] = (char) (chars[len] - key);
		}
		if(len > 1) {
			while(i < len) {
				char e1 = chars[i];
				char e2 = chars[i + 1];
				if(e1 != e2) {
					int row1 = CharCipher.rowOf(e1, k);
					int col1 = CharCipher.colOf(e1, k);
					int row2 = CharCipher.rowOf(e2, k);
					int col2 = CharCipher.colOf(e2, k);
					if(col1 != col2) {
						if(row1 == row2) {
							int mirrored1 = CharCipher.mirror(col1, k);
							int mirrored2 = CharCipher.mirror(col2, k);
							int index1 = CharCipher.toIndex(row1, mirrored1, k);
							int index2 = CharCipher.toIndex(row2, mirrored2, k);
							res[i] = table[index1];
							res[i + 1] = table[index2];
						} else {
							int index1 = CharCipher.toIndex(row1, col2, k);
							int index2 = CharCipher.toIndex(row2, col1, k);
							res[i] = table[index1];
							res[i + 1] = table[index2];
						}

					} else {
                        int mirrored1 = CharCipher.mirror(row1, k);
                        int mirrored2 = CharCipher.mirror(row2, k);
                        int index1 = CharCipher.toIndex(mirrored1, col1, k);
                        int index2 = CharCipher.toIndex(mirrored2, col2, k);
                        res[i] = table[index1];
                        res[i+1] = table[index2];
					}
				} else {
					res[i] = (char) (e1 - key);
					res[i + 1] = (char) (e2 - key);
				}
				i+=2;
			}
		}
		return new String(res);
	}

	static {
		initConstants();
		tag = decrypt((byte) 19, "", 14).intern();
	}

	private static char xorKey;
	private static char[] charTable;
	static void initConstants() {
		xorKey = '\u0006';
		charTable = new char[]{};
	}

}
