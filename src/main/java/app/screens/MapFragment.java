/*
 * Shows a single posting on a Google map with one cyan marker and zooms the camera onto it.
 * onCreateView reads the "sourceKey" and "item" arguments, starts the map renderer and asks for
 * the map asynchronously. It also forwards the fragment lifecycle calls to the MapView. When the
 * map arrives, onMapReady installs an info window that shows the marker title. It then places a
 * marker from the item's "lat1"/"lng1" values and centres the camera, using the item's "zoom"
 * value or the source's default zoom.
 */
package app.screens;

import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.google.android.gms.maps.MapsInitializer;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.OnMapsSdkInitializedCallback;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;

import core.LayoutIds;
import core.SourceFactory;
import core.ViewIds;
import jobs.JobPosting;
import app.events.providers.EventSource;
import app.util.AppUtils;

public class MapFragment extends Fragment implements OnMapReadyCallback, OnMapsSdkInitializedCallback {

	private View rootView;
	private MapView mapView;
	private JobPosting ticket;
	private EventSource source;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		rootView = inflater.inflate(LayoutIds.map, container, false);		
		// Asks for the latest renderer; the renderer actually picked is reported later through
		// onMapsSdkInitialized.
		MapsInitializer.initialize(getActivity().getApplicationContext(), MapsInitializer.Renderer.LATEST, this);
		// getArguments must be non-null and carry both keys, or the following lines fail.
		Bundle args = getArguments();
		source = SourceFactory.getSource(args.getString("sourceKey"));
		ticket = (JobPosting) args.getSerializable("item");
		mapView = (MapView) rootView.findViewById(ViewIds.mapView);
		// MapView needs onCreate with the saved state before getMapAsync, and it needs the
		// lifecycle calls forwarded by the overrides below.
		mapView.onCreate(savedInstanceState);
		mapView.getMapAsync(this);
		
		AppUtils.addAdBanner(getActivity(), (FrameLayout) rootView.findViewById(ViewIds.ad_view));
		return rootView;
	}
	
    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Relies on onCreateView having assigned mapView.
        mapView.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mapView.onLowMemory();
    }
    
    /** Called when the map is ready. */
    @Override
    public void onMapReady(GoogleMap map) {
        if (map != null)
        {
          map.setInfoWindowAdapter(new GoogleMap.InfoWindowAdapter()
          {
            @Override
            public View getInfoWindow(Marker marker)
            {
              // rootView is passed only to supply layout params; the view is not attached to it.
              View v  = getActivity().getLayoutInflater().inflate(LayoutIds.info_window, (ViewGroup) rootView, false);

              TextView tvTitle = (TextView) v.findViewById(ViewIds.infoTitle);
              tvTitle.setText(marker.getTitle());

              return v;

            }
            @Override
            public View getInfoContents(Marker marker) {
              // Because getInfoWindow always returns a view, the map never asks for these
              // contents.
              return null;
            }
          });

          // Stays false when the item has no location/company or no usable coordinates, so the
          // camera is left where it is.
          boolean located = false;
          LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
          
          BitmapDescriptor markerIcon = BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_CYAN);
      	  if (ticket.getLocationAndCompany() != null)
      	  {
      		  // The marker title is the toString of the location/company object.
      		  located = addMarkerIfLocated(map, ticket, ticket.getLocationAndCompany().toString(), markerIcon, boundsBuilder);
      	  }

          // LatLngBounds.Builder.build throws when no point was included, so the bounds are built
          // only after a marker was added.
          if (located)
          {
        	// The bounds hold only the one marker point, so their centre is that point.
        	LatLngBounds bounds = boundsBuilder.build();
        	String zoomStr = ticket.getValue("zoom");
        	// A "zoom" of "12" gives 12, and a missing value falls back to the source default; a
        	// non-numeric value makes parseInt throw NumberFormatException.
        	int zoom = zoomStr == null ? source.getDefaultZoom() : Integer.parseInt(zoomStr);
          	map.moveCamera(CameraUpdateFactory.newLatLngZoom(bounds.getCenter(), zoom));
          }
        }
    }
    
    /**
     * Returns true only when both coordinates exist and neither is "NaN". In that case it adds the
     * point to the bounds, places the titled marker and opens its info window at once.
     */
    private boolean addMarkerIfLocated(
      GoogleMap map, JobPosting ticket, String title,
      BitmapDescriptor markerIcon, LatLngBounds.Builder boundsBuilder)
    {
		// Add a marker.
		String lat = ticket.getValue("lat1"), lng = ticket.getValue("lng1");
		// The explicit "NaN" test is needed because Double.parseDouble("NaN") succeeds and would
		// produce an unusable position.
		if (lat != null && lng != null && !"NaN".equals(lat) && !"NaN".equals(lng))
		{
		   LatLng position = new LatLng(Double.parseDouble(lat), Double.parseDouble(lng));

		   MarkerOptions markerOptions = new MarkerOptions();
           markerOptions.position(position);            
           boundsBuilder.include(position);
           markerOptions.title(title);
           markerOptions.icon(markerIcon);
           map.addMarker(markerOptions).showInfoWindow();
           
           return true;
		}
		else return false;
    }

	@Override
	public void onMapsSdkInitialized(MapsInitializer.Renderer renderer)
	{
		// Only logs which renderer the SDK chose; no other behaviour depends on it.
		switch (renderer)
		{
		case LATEST:
			Log.d("MapsDemo", "The latest version of the renderer is used.");
			break;
		case LEGACY:
			Log.d("MapsDemo", "The legacy version of the renderer is used.");
			break;
		}
	}
}
