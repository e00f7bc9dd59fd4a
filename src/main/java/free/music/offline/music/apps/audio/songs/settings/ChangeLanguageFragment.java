package free.music.offline.music.apps.audio.songs.settings;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.base.BaseActivity;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BaseItemAdapter;
import free.music.offline.music.apps.audio.songs.base.recyclerview.BindingViewHolder;
import free.music.offline.music.apps.audio.songs.data.Country;
import free.music.offline.music.apps.audio.songs.databinding.FragmentChangeLanguageBinding;
import free.music.offline.music.apps.audio.songs.databinding.HolderChangeLanguageBinding;
import free.music.offline.music.apps.audio.songs.mainpage.MainActivity;

import java.util.List;

/**
 * Settings → Language. Started as an Activity (SettingActivity does so): the list of
 * LanguageManager, "follow system" first, the current one checked. A tap on another language
 * stores it, applies its locale and opens the main screen anew in it.
 */
public class ChangeLanguageFragment extends BaseActivity<FragmentChangeLanguageBinding>
        implements BaseItemAdapter.ItemClickListener {
    private LanguageAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding.toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        adapter = new LanguageAdapter();
        adapter.setItems(LanguageManager.getInstance().getLanguages());
        adapter.setOnItemClickListener(this);
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        binding.recyclerView.setAdapter(adapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_change_language;
    }

    @Override
    public void onItemClick(View view, int position) {
        List<Country> languages = adapter.getItems();
        Country selected = languages.get(position);
        if (selected.isChecked()) {
            return;
        }
        for (Country country : languages) {
            country.setChecked(country == selected);
        }
        adapter.notifyDataSetChanged();
        LanguageManager.saveCurrentLanguage(selected);
        LanguageManager.getInstance().updateLocale(getApplicationContext());
        Intent intent = new Intent(this, MainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    private static class LanguageAdapter extends BaseItemAdapter<Country> {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new LanguageHolder(HolderChangeLanguageBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
        }
    }

    private static class LanguageHolder extends BindingViewHolder<Country, HolderChangeLanguageBinding> {

        LanguageHolder(HolderChangeLanguageBinding binding) {
            super(binding);
        }

        @Override
        public void bind(Country country) {
            super.bind(country);
            binding.languageText.setText(country.getCountryName());
            binding.selectImage.setVisibility(country.isChecked() ? View.VISIBLE : View.INVISIBLE);
        }
    }
}
