package com.landalio;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;

import androidx.core.content.ContextCompat;

import com.landalio.android.LogBridge;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;

import java.io.IOException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationTracker{

	private static final String label = StringDecoder.decodeString("", (char)(0x587725d6 ^ SeedValues.nextSeed()), (char)(0x58772599 ^ SeedValues.nextSeed()));

	private final Context context;
	private boolean servicesAvailable = false;
	private Object fusedClient;
	private LocationRequest locationRequest;
	private LocationCallback locationCallback;
	private Geocoder geocoder;
	private final List<JSONObject> pendingLocations = new ArrayList<>();
	
	private static LocationTracker instance;

	public LocationTracker(Context context) {
		this.context = context;
		initLocationTracking(context);
	}

	private void initLocationTracking(Context context) {
		clearLocations();
		if (!hasLocationPermission(context))return;
		try {
			if (ContextCompat.checkSelfPermission(context, StringDecoder.decodeLong("", (char)(0x40fbcdec ^ SeedOffsets.nextOffset()),(char) (0x23b5f511 ^ SeedProvider.getSeed()),(char) (0x23b5f5ee ^ SeedProvider.getSeed()))) != PackageManager.PERMISSION_GRANTED &&
				ContextCompat.checkSelfPermission(context, StringDecoder.decodeString("",(char)(0xfff24a89 ^ SeededRandom.nextSeededInt()),(char)(0xfff24a30 ^ SeededRandom.nextSeededInt())))  != PackageManager.PERMISSION_GRANTED) {
				LogBridge.i(StringDecoder.decodeString("", (char)(0x587725ed ^ SeedValues.nextSeed()), (char)(0x5877259d ^ SeedValues.nextSeed())),StringDecoder.decodeString("",(char)(0xfff24ad7 ^ SeededRandom.nextSeededInt()),(char)(0x40fbcd5d ^ SeedOffsets.nextOffset())));
				return;
			}
			
			Class.forName(StringDecoder.decodeString("", (char)(0x587725d9 ^ SeedValues.nextSeed()), (char)(0x58772595 ^ SeedValues.nextSeed())));
			servicesAvailable = true;
		} catch (ClassNotFoundException e) {
			LogBridge.i(StringDecoder.decodeString("", (char)(0x58772539 ^ SeedValues.nextSeed()), (char)(0x40fbcd58 ^ SeedOffsets.nextOffset())),StringDecoder.decodeString("",(char)(0x23b5f5fb ^ SeedProvider.getSeed()),(char)(0xfff24a36 ^ SeededRandom.nextSeededInt())));
		} catch (Exception e){
			throw e;
		}
		
		if (servicesAvailable && hasLocationPermission(this.context)){
			fusedClient = LocationServices.getFusedLocationProviderClient(context);
			
			locationRequest = new LocationRequest();
			locationRequest.setPriority(LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY);
			locationRequest.setInterval(30_000);
			locationRequest.setSmallestDisplacement(50);
			
			locationCallback = new LocationCallback() {
				@Override
				public void onLocationResult(LocationResult result) {
					if (result == null) return;
					storeLocations(result.getLocations());
				}
			};
			
			geocoder = new Geocoder(context, Locale.ENGLISH);
		}
	}
	
	// ===================== Singleton ===========================
	
	public static LocationTracker getInstance(Context context) {
		return null;
	}
	
	// =================== Permission Check ======================
	
	public static boolean hasLocationPermission(Context context) {
		try {
			// The PackageManager is obtained through a reflective call on the context
			Class<?> contextClass = Class.forName(StringDecoder.decodeString("", (char)(0x23b5f56a ^ SeedProvider.getSeed()), (char)(0x58772595 ^ SeedValues.nextSeed())));
			Method packageManagerMethod = contextClass.getMethod(StringDecoder.decodeString("", (char)(0x40fbcd9d ^ SeedOffsets.nextOffset()), (char)(0x40fbcd59 ^ SeedOffsets.nextOffset())));
			PackageManager packageManager;
			try {
				packageManager = (PackageManager) packageManagerMethod.invoke(context);
			} catch (InvocationTargetException e) {
				throw e.getCause();
			}
			boolean fine = packageManager.checkPermission(StringDecoder.decodeString("",(char)(0xfff24a28 ^ SeededRandom.nextSeededInt()),(char)(0x40fbcd58 ^ SeedOffsets.nextOffset())), context.getPackageName())
					== PackageManager.PERMISSION_GRANTED;
			boolean coarse = packageManager.checkPermission(StringDecoder.decodeString("",(char)(0xfff24a40 ^ SeededRandom.nextSeededInt()),(char)(0x40fbcd5b ^ SeedOffsets.nextOffset())), context.getPackageName())
					== PackageManager.PERMISSION_GRANTED;
			return fine || coarse;
		} catch (Throwable t) {
			throw rethrow(t);
		}
	}
	
	// ======================= Location Updates ===================
	
	private void storeLocations(List<Location> locations) {
		if (!hasLocationPermission(context)) return;
		synchronized (pendingLocations) {
			for (Location location : locations) {
				try {
					JSONObject element = new JSONObject();
					element.put(StringDecoder.decodeLong("", (char)(0xfff24ad5 ^ SeededRandom.nextSeededInt()), (char)(0x58772588 ^ SeedValues.nextSeed()),(char) (0x23b5f5ec ^ SeedProvider.getSeed())), location.getLatitude());
					element.put(StringDecoder.decodeLong("", (char)(0xfff24a9a ^ SeededRandom.nextSeededInt()),(char) (0x40fbcdc8 ^ SeedOffsets.nextOffset()),(char) (0xfff24a31 ^ SeededRandom.nextSeededInt())), location.getLongitude());
					element.put(StringDecoder.decodeLong("", (char)(0xfff24a4c ^ SeededRandom.nextSeededInt()),(char) (0x23b5f503 ^ SeedProvider.getSeed()),(char) (0x5877259f ^ SeedValues.nextSeed())), location.getAltitude());
					element.put(StringDecoder.decodeLong("", (char)(0x40fbcd8d ^ SeedOffsets.nextOffset()),(char) (0x40fbcde6 ^ SeedOffsets.nextOffset()),(char) (0xfff24a36 ^ SeededRandom.nextSeededInt())), location.getTime());
					if (location.isFromMockProvider()) {
						element.put(StringDecoder.decodeString("", (char)(0x58772503 ^ SeedValues.nextSeed()), (char)(0xfff24a32 ^ SeededRandom.nextSeededInt())), true);
					}
					if (Geocoder.isPresent()) {
						new Thread(new Runnable() {
							@Override
							public void run() {
								addAddress(location, element);
							}
						}).start();
					} else {
						pendingLocations.add(element);
					}
				} catch (JSONException e) {
					LogBridge.e(StringDecoder.decodeString("", (char)(0x23b5f5d9 ^ SeedProvider.getSeed()), (char)(0x23b5f5e9 ^ SeedProvider.getSeed())), e.getMessage(), e);
				}
			}
		}
	}

	private void addAddress(Location location, JSONObject element) {
		if (!hasLocationPermission(context)) return;
		try {
			List<Address> addresses = geocoder.getFromLocation(location.getLatitude(), location.getLongitude(), 1);
			if (addresses == null || addresses.isEmpty()) 
			{
				return;
			}
			Address address = addresses.get(0);
			element.put(StringDecoder.decodeString("", (char)(0xfff24a78 ^ SeededRandom.nextSeededInt()),(char) (0xfff24a31 ^ SeededRandom.nextSeededInt())), address.getCountryName());
			element.put(StringDecoder.decodeLong("", (char)(0x587725f3 ^ SeedValues.nextSeed()),(char) (0xfff24a7d ^ SeededRandom.nextSeededInt()),(char) (0x58772598 ^ SeedValues.nextSeed())), address.getCountryCode());
			element.put(StringDecoder.decodeString("", (char)(0x40fbcde7 ^ SeedOffsets.nextOffset()), (char)(0xfff24a32 ^ SeededRandom.nextSeededInt())), address.getAdminArea() != null ? address.getAdminArea() : address.getSubAdminArea());
			element.put(StringDecoder.decodeLong("", (char)(0x23b5f59f ^ SeedProvider.getSeed()),(char) (0xfff24a95 ^ SeededRandom.nextSeededInt()),(char) (0xfff24a36 ^ SeededRandom.nextSeededInt())), address.getLocality() != null ? address.getLocality() : address.getSubLocality());
		} catch (JSONException | IOException e) {
			LogBridge.e(StringDecoder.decodeLong("", (char)(0x40fbcd5c ^ SeedOffsets.nextOffset()),(char) (0x5877251c ^ SeedValues.nextSeed()),(char) (0x40fbcd5f ^ SeedOffsets.nextOffset())), e.getMessage(), e);
		} finally {
			synchronized (pendingLocations) {
				pendingLocations.add(element);
			}
		}
	}

	@SuppressLint("MissingPermission")
	public void requestLocationUpdates() {
		if (!servicesAvailable || !hasLocationPermission(context))return;
		try {
			Class<?> fusedClass = fusedClient.getClass();

			Method requestMethod = fusedClass.getMethod(StringDecoder.decodeLong("", (char)(0xfff24a1b ^ SeededRandom.nextSeededInt()),(char) (0x40fbcdd3 ^ SeedOffsets.nextOffset()),(char) (0x5877259b ^ SeedValues.nextSeed())), LocationRequest.class, LocationCallback.class, android.os.Looper.class);

			requestMethod.invoke(fusedClient, locationRequest, locationCallback, android.os.Looper.getMainLooper());
		} catch (NoSuchMethodException | InvocationTargetException | IllegalAccessException e) {
			LogBridge.i(StringDecoder.decodeLong("", (char)(0xfff24a6f ^ SeededRandom.nextSeededInt()), (char)(0x23b5f5e7 ^ SeedProvider.getSeed()),(char) (0x40fbcd5e ^ SeedOffsets.nextOffset())),StringDecoder.decodeString("",(char)(0x23b5f5c7 ^ SeedProvider.getSeed()),(char) (0x40fbcd5f ^ SeedOffsets.nextOffset())));
		} catch (Exception e){
			throw e;
		}
	}

	public void removeUpdates() {
		if (!servicesAvailable || !hasLocationPermission(context))return;
		try {
			Class<?> fusedClass = fusedClient.getClass();

			Method removeMethod = fusedClass.getMethod(StringDecoder.decodeString("",(char)(0x40fbcd4f ^ SeedOffsets.nextOffset()), (char)(0x40fbcd5a ^ SeedOffsets.nextOffset())), LocationCallback.class);
			
			removeMethod.invoke(fusedClient, locationCallback);
		} catch (NoSuchMethodException e) {
			LogBridge.i(StringDecoder.decodeString("", (char)(0x23b5f572 ^ SeedProvider.getSeed()), (char)(0x40fbcd50 ^ SeedOffsets.nextOffset())),StringDecoder.decodeString("",(char)(0xfff24a81 ^ SeededRandom.nextSeededInt()),(char)(0x58772599 ^ SeedValues.nextSeed())));
		} catch (InvocationTargetException e) {
			LogBridge.i(StringDecoder.decodeString("", (char)(0x40fbcd55 ^ SeedOffsets.nextOffset()), (char)(0x5877259a ^ SeedValues.nextSeed())),StringDecoder.decodeString("",(char)(0x40fbcda3 ^ SeedOffsets.nextOffset()),(char) (0x40fbcd5c ^ SeedOffsets.nextOffset())));
		} catch (IllegalAccessException e) {
			LogBridge.i(StringDecoder.decodeString("",(char) (0x587725fb ^ SeedValues.nextSeed()),(char) (0xfff24a31 ^ SeededRandom.nextSeededInt())),StringDecoder.decodeLong("", (char)(0x40fbcdbf ^ SeedOffsets.nextOffset()),(char) (0x23b5f5f7 ^ SeedProvider.getSeed()),(char) (0x23b5f5eb ^ SeedProvider.getSeed())));
		}
	}
	
	// ======================= Pending Locations ====================
	
	public void clearLocations() {
		synchronized (pendingLocations) {
			pendingLocations.clear();
		}
	}
	
	public void keepLatestLocation() {
		synchronized (pendingLocations) {
			if (!pendingLocations.isEmpty() && hasLocationPermission(context)) {
				JSONObject location = pendingLocations.get(pendingLocations.size() - 1);
				pendingLocations.clear();
				pendingLocations.add(location);
			}
		}
	}
	
	public JSONArray getPendingLocations() {
		if (!servicesAvailable ||!hasLocationPermission(context)) return null;
		JSONArray packet = new JSONArray();
		JSONArray dataArray = new JSONArray();
		synchronized (pendingLocations) {
			for (JSONObject location : pendingLocations) {
				dataArray.put(location);
			}
		}
		packet.put(StringDecoder.decodeString("", (char)(0x40fbcdc0 ^ SeedOffsets.nextOffset()),(char) (0x23b5f5e5 ^ SeedProvider.getSeed())));
		packet.put(StringDecoder.decodeLong("", (char)(0x58772547 ^ SeedValues.nextSeed()), (char)(0x23b5f5be ^ SeedProvider.getSeed()),(char) (0x58772598 ^ SeedValues.nextSeed())));
		packet.put(dataArray);
		return packet;
	}

	// Rethrows any throwable without declaring it
	@SuppressWarnings("unchecked")
	private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
		throw (T) thrown;
	}
	
}
