// Stand-in for Places (com.google.android.libraries.places): the screen where the user types an address (and may correct its coordinates); no search service is reached.
package com.google.android.libraries.places.widget;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.google.android.libraries.places.api.model.Place;

import java.util.Arrays;
import java.util.List;
import java.util.UUID;

/**
 * The coordinates start at the fused-location setting (Java property teldemex.location,
 * "latitude,longitude", Montreal without it). OK returns RESULT_OK with the fields the IntentBuilder
 * asked for: the name is the address up to its first comma, the id is derived from address and
 * coordinates. Back returns RESULT_CANCELED.
 */
public class AutocompleteActivity extends Activity {

    private EditText address;
    private EditText latitude;
    private EditText longitude;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int padding = Math.round(16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setPadding(padding, padding, padding, padding);
        address = field(layout, "Address", InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_POSTAL_ADDRESS);
        int number = InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL | InputType.TYPE_NUMBER_FLAG_SIGNED;
        latitude = field(layout, "Latitude", number);
        longitude = field(layout, "Longitude", number);
        String[] position = System.getProperty("teldemex.location", "45.5017,-73.5673").split(",");
        latitude.setText(position[0].trim());
        longitude.setText(position.length > 1 ? position[1].trim() : "");
        Button ok = new Button(this);
        ok.setText("OK");
        ok.setOnClickListener(view -> finishWithPlace());
        layout.addView(ok);
        setContentView(layout);
    }

    private EditText field(LinearLayout layout, String hint, int inputType) {
        EditText field = new EditText(this);
        field.setHint(hint);
        field.setInputType(inputType);
        field.setSingleLine(true);
        layout.addView(field);
        return field;
    }

    /** Stays open, marking the field, while the address is blank or a coordinate is not a number in range. */
    private void finishWithPlace() {
        String text = address.getText().toString().trim();
        if (text.isEmpty()) {
            address.setError("Required");
            return;
        }
        Double lat = coordinate(latitude, 90);
        Double lng = coordinate(longitude, 180);
        if (lat == null || lng == null) return;
        List<String> fields = Arrays.asList(getIntent().getStringArrayExtra(Autocomplete.EXTRA_FIELDS));
        Intent result = new Intent();
        if (fields.contains(Place.Field.ID.name())) {
            result.putExtra(Autocomplete.EXTRA_ID, UUID.nameUUIDFromBytes((text + "|" + lat + "|" + lng).getBytes()).toString());
        }
        if (fields.contains(Place.Field.NAME.name())) result.putExtra(Autocomplete.EXTRA_NAME, text.split(",")[0].trim());
        if (fields.contains(Place.Field.ADDRESS.name())) result.putExtra(Autocomplete.EXTRA_ADDRESS, text);
        if (fields.contains(Place.Field.LAT_LNG.name())) {
            result.putExtra(Autocomplete.EXTRA_LATITUDE, lat.doubleValue());
            result.putExtra(Autocomplete.EXTRA_LONGITUDE, lng.doubleValue());
        }
        setResult(RESULT_OK, result);
        finish();
    }

    private static Double coordinate(EditText field, double limit) {
        try {
            double value = Double.parseDouble(field.getText().toString().trim());
            if (Math.abs(value) <= limit) return value;
        } catch (NumberFormatException ignored) {
            // marked below
        }
        field.setError("-" + (int) limit + " to " + (int) limit);
        return null;
    }
}
