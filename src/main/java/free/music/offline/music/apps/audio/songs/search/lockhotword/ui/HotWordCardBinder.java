/*
 * Fills a hot-word card view with either an image grid, a two-per-row grid of coloured text chips
 * or an error row, and sends taps to a search URL or keyword search. bindData hands the response
 * to renderCard, which takes a random pick of items from HotWordLoader, clears the card's
 * container and chooses a branch. If any of the first nine picked items has a cover image URL,
 * renderLayoutStyle builds one of four image arrangements; otherwise text rows are built through
 * bindTextItem. The arrangement number and an unlock flag persist in PreferenceUtils across
 * renders, and the flag is cleared at the end of every render.
 */
package free.music.offline.music.apps.audio.songs.search.lockhotword.ui;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import free.music.offline.music.apps.audio.songs.R;
import free.music.offline.music.apps.audio.songs.util.ActivityNavigator;
import free.music.offline.music.apps.audio.songs.util.PreferenceUtils;
import free.music.offline.music.apps.audio.songs.net.model.HotWordsResponse;
import free.music.offline.music.apps.audio.songs.search.lockhotword.HotWordLoader;

import java.util.Random;

/**
 * The setters must be called before bindData, because renderCard reads layoutStyle only at render
 * time. Each render rebuilds the container's children from scratch.
 */
public class HotWordCardBinder {
    private Context context;
    private LayoutInflater inflater;
    private View rootView;
    private String sourceType = "webpage";
    /**
     * Only the value 2 changes behaviour: it shows the search box instead of the card title.
     */
    private int layoutStyle = 1;
    private boolean searchBoxEnabled;
    /**
     * Template in which openSearchUrl replaces the literal "{query}" with the tapped title.
     */
    private String urlTemplate;

    /**
     * Colour resource ids, indexed by the values that pickRandomColors returns. Index 0 is the
     * default chip colour and keeps the layout's text colour, while indices 1 to 5 switch the text
     * to white.
     */
    private int[] textBgColors = new int[]{
        R.color.hot_word_text_bg_1,
        R.color.hot_word_text_bg_2,
        R.color.hot_word_text_bg_3,
        R.color.hot_word_text_bg_4,
        R.color.hot_word_text_bg_5,
        R.color.hot_word_text_bg_6,

    };

    public HotWordCardBinder(Context context, View rootView, String urlTemplate) {
        this.context = context;
        inflater = LayoutInflater.from(context);
        this.rootView = rootView;
        this.urlTemplate = urlTemplate;

    }

    public void setLayoutStyle(int style) {
        this.layoutStyle = style;
    }

    public void setSearchBoxEnabled(boolean enabled) {
        searchBoxEnabled = enabled;
    }

    /**
     * A null response is allowed and renders the error row.
     */
    public void bindData(final HotWordsResponse response) {
        renderCard(rootView, response);
    }

    /**
     * The cover loads through Glide with a placeholder drawable and an encode quality of 80. A
     * null title leaves the click as a no-op rather than opening a search.
     */
    private void bindImageItem(final ViewGroup layoutView, ImageView imageView, TextView textView, final HotWordsResponse.HotWord hotWord) {
        Glide.with(context)
                .load(hotWord.getCoverImageUrl())
                .apply(new RequestOptions().placeholder(R.drawable.item_hot_word_holder).encodeQuality(80))
                .into(imageView);

        textView.setText(hotWord.getTitle());
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (hotWord.getTitle()!=null) {
                    openSearchUrl(urlTemplate, hotWord.getTitle());
                }
            }
        });
    }

    /**
     * position 1 is the left chip of a pair and any other value is the right chip. colorType is an
     * index into textBgColors, not a colour value.
     */
    private void bindTextItem(RelativeLayout layoutView, TextView textView, final HotWordsResponse.HotWord hotWord, int position, int colorType) {
        textView.setText(hotWord.getTitle());
        // The comparison is between resource ids, so only chips given index 0 keep the default
        // text colour. The text colour is never set back, which relies on each chip being freshly
        // inflated.
        if (textBgColors[colorType] != R.color.hot_word_text_bg_1) {
            textView.setTextColor(context.getResources().getColor(android.R.color.white));
        }

        // The chip background must be a GradientDrawable, or this cast throws. Recolouring it
        // keeps the drawable's shape and corners.
        GradientDrawable myGrad = (GradientDrawable) layoutView.getBackground();
        myGrad.setColor(context.getResources().getColor(textBgColors[colorType]));
        layoutView.setBackgroundDrawable(myGrad);

        // Weight is the reciprocal of the title length, so a shorter title gets a larger weight:
        // "Pop" gives 1/3 ≈ 0.33 and "Hip hop" gives 1/7 ≈ 0.14. An empty title falls back to 1.0
        // instead of the infinite value 1.0f/0 would produce.
        float weight = hotWord.getTitle().length() > 0 ? 1.0f / hotWord.getTitle().length() : 1.0f;
        // Half of the 8dp dimension is used on every side, not only the right. With m = 4dp, the
        // two chips each leave m on the shared inner edge, which gives an 8dp gap between them,
        // and 0 on the outer edge.
        int rightMargin = context.getResources().getDimensionPixelOffset(R.dimen.common_size_8dp) / 2;
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) layoutView.getLayoutParams();
        params.weight = weight;
        if (position == 1) {
            params.setMargins(0, rightMargin, rightMargin, rightMargin);
        } else {
            params.setMargins(rightMargin, rightMargin, 0, rightMargin);
        }
        layoutView.setLayoutParams(params);
        layoutView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openSearchUrl(urlTemplate, hotWord.getTitle());
            }
        });
    }

    /**
     * Control flow runs as follows: pick the items, then set up the search box or title, then
     * choose the image or text mode, then build the rows, then reset the unlock flag.
     */
    private void renderCard(View view, HotWordsResponse response) {
        SparseArray<HotWordsResponse.HotWord> hotWords = null;
        if (response != null) {
            // hotWords stays null only when response is null. That sends control to the error
            // branch.
            hotWords = HotWordLoader.pickRandomItems(response.getHotwords());
        }

        View searchBox = view.findViewById(R.id.search_box);
        TextView hotWordCardTitle = view.findViewById(R.id.hot_word_card_title);

        LinearLayout hotWordLayout = view.findViewById(R.id.hot_word_layout);
        // Clearing first keeps repeated bindData calls from stacking old rows under the new ones.
        hotWordLayout.removeAllViews();

        if (hotWords != null) {
            if (layoutStyle == 2) {
                searchBox.setVisibility(View.VISIBLE);
                final EditText searchEdit = searchBox.findViewById(R.id.scene_search_edit);
                // Only the unspecified, done and next IME actions trigger a search. Other actions
                // return false, so the editor's default handling still runs.
                searchEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
                    @Override
                    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                        boolean handled = false;
                        if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_NEXT) {
                            ActivityNavigator.searchKeyword(context, searchEdit.getText().toString());
                            handled = true;
                        }
                        return handled;
                    }
                });
                // Tapping the box searches its current text as well, even if that text is empty.
                searchBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ActivityNavigator.searchKeyword(context, searchEdit.getText().toString());
                    }
                });
            } else {
                hotWordCardTitle.setVisibility(View.VISIBLE);
                // The title is made visible but its text is set to an empty string.
                hotWordCardTitle.setText("");

            }
            // This check reads keys 0 through 8, so the picked array must hold entries at each of
            // those keys.
            boolean hasAnyHotWord = hasAnyHotWord(hotWords);

            // While UNLOCK_FINISHED is true, a fresh arrangement 0 to 3 is rolled and stored.
            // While it is false, the stored one is reused, defaulting to 0. For example, if the
            // flag is true and the roll is 2, then 2 is saved, and the next render with the flag
            // false draws arrangement 2 again.
            boolean unlockFinish = PreferenceUtils.getBoolean("UNLOCK_FINISHED",false);
            if(hasAnyHotWord){
                int imageType;
                if(unlockFinish) {
                    Random rand = new Random();
                    imageType = rand.nextInt(4);
                    PreferenceUtils.putInt("HOT_IMAGE_TYPE", imageType);
                }else{
                    imageType = PreferenceUtils.getInt("HOT_IMAGE_TYPE", 0);
                }
                renderLayoutStyle(imageType, hotWords, hotWordLayout);
            }else{
                LinearLayout hotWordView;
                HotWordsResponse.HotWord hotWordOne, hotWordTwo;
                RelativeLayout hotWordLayoutOne, hotWordLayoutTwo;
                TextView hotWordTitleOne, hotWordTitleTwo;
                int i;
                // Asks for 7, which returns eight colour indices (0 to 7), one per chip in the
                // four rows below.
                int []textBgIds = pickRandomColors(7);
                // The loop runs with i = 0, 2, 4, 6, giving four rows that pair items (0,1),
                // (2,3), (4,5) and (6,7). Item 8 is not shown in text mode.
                for (i = 0; (i + 2 <= 9); i = i + 2) {
                    hotWordOne = hotWords.get(i);
                    hotWordTwo = hotWords.get(i + 1);

                    hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_text);
                    hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                    hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                    hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                    hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);

                    bindTextItem(hotWordLayoutOne, hotWordTitleOne, hotWordOne, 1, textBgIds[i]);
                    bindTextItem(hotWordLayoutTwo, hotWordTitleTwo, hotWordTwo, 2, textBgIds[i + 1]);

                    hotWordLayout.addView(hotWordView);
                }
            }

        } else {
            // The error branch hides these views only if the layout has them.
            if (searchBox != null) {
                searchBox.setVisibility(View.GONE);
            }
            if(hotWordCardTitle!=null) {
                hotWordCardTitle.setVisibility(View.GONE);
            }
            LinearLayout hotWordErrorView = (LinearLayout) inflateView(R.layout.item_hot_word_error);
            hotWordLayout.addView(hotWordErrorView);
        }
        // The flag is cleared on every path, so one true flag triggers a single reroll of the
        // image arrangement.
        PreferenceUtils.putBoolean("UNLOCK_FINISHED",false);
    }

    /**
     * The parameter layoutStyle hides the field of the same name. Here it is the arrangement
     * number 0 to 3 chosen in renderCard, not the search-box style.
     */
    private void renderLayoutStyle(int layoutStyle, SparseArray<HotWordsResponse.HotWord> hotWords, LinearLayout layoutView) {
        HotWordsResponse.HotWord hotWordOne, hotWordTwo, hotWordThree, hotWordFour;

        // Rows use the item keys i*3, i*3+1 and i*3+2, which for i = 0, 1, 2 covers keys 0 through
        // 8.
        if (layoutStyle == 0) { //three rows of three images
            for (int i = 0; i < 3; i++) {
                hotWordOne = hotWords.get(i * 3 + 0);
                hotWordTwo = hotWords.get(i * 3 + 1);
                hotWordThree = hotWords.get(i * 3 + 2);

                //item three
                LinearLayout hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_image);
                LinearLayout hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                ImageView hotWordImageOne = hotWordView.findViewById(R.id.hot_word_image_one);
                TextView hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                bindImageItem(hotWordLayoutOne, hotWordImageOne, hotWordTitleOne, hotWordOne);

                LinearLayout hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                ImageView hotWordImageTwo = hotWordView.findViewById(R.id.hot_word_image_two);
                TextView hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);
                bindImageItem(hotWordLayoutTwo, hotWordImageTwo, hotWordTitleTwo, hotWordTwo);

                LinearLayout hotWordLayoutThree = hotWordView.findViewById(R.id.hot_word_layout_three);
                ImageView hotWordImageThree = hotWordView.findViewById(R.id.hot_word_image_three);
                TextView hotWordTitleThree = hotWordView.findViewById(R.id.hot_word_title_three);
                bindImageItem(hotWordLayoutThree, hotWordImageThree, hotWordTitleThree, hotWordThree);

                layoutView.addView(hotWordView);
            }
        }else if (layoutStyle == 1) { //three rows of three images, alternate layout
            // This uses the same key mapping as arrangement 0, but with the ConstraintLayout row
            // whose cells are FrameLayouts.
            for (int i = 0; i < 3; i++) {
                hotWordOne = hotWords.get(i * 3 + 0);
                hotWordTwo = hotWords.get(i * 3 + 1);
                hotWordThree = hotWords.get(i * 3 + 2);

                //item three
                ConstraintLayout hotWordView = (ConstraintLayout) inflateView(R.layout.item_hot_word_image_one);
                FrameLayout hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                ImageView hotWordImageOne = hotWordView.findViewById(R.id.hot_word_image_one);
                TextView hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                bindImageItem(hotWordLayoutOne, hotWordImageOne, hotWordTitleOne, hotWordOne);

                FrameLayout hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                ImageView hotWordImageTwo = hotWordView.findViewById(R.id.hot_word_image_two);
                TextView hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);
                bindImageItem(hotWordLayoutTwo, hotWordImageTwo, hotWordTitleTwo, hotWordTwo);

                FrameLayout hotWordLayoutThree = hotWordView.findViewById(R.id.hot_word_layout_three);
                ImageView hotWordImageThree = hotWordView.findViewById(R.id.hot_word_image_three);
                TextView hotWordTitleThree = hotWordView.findViewById(R.id.hot_word_title_three);
                bindImageItem(hotWordLayoutThree, hotWordImageThree, hotWordTitleThree, hotWordThree);

                layoutView.addView(hotWordView);
            }
        } else if (layoutStyle == 2) { //a row of two images, then a row of four
            // Row 0 shows keys 0 and 1. For row 1, i*3 gives keys 3, 4, 5 and 6, so key 2 is
            // skipped and keys 7 and 8 are not shown.
            for (int i = 0; i < 2; i++) {
                hotWordOne = hotWords.get(i * 3 + 0);
                hotWordTwo = hotWords.get(i * 3 + 1);
                if(i==0){
                    //item two
                    LinearLayout hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_image_two);
                    RelativeLayout hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                    ImageView hotWordImageOne = hotWordView.findViewById(R.id.hot_word_image_one);
                    TextView hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                    bindImageItem(hotWordLayoutOne, hotWordImageOne, hotWordTitleOne, hotWordOne);

                    RelativeLayout hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                    ImageView hotWordImageTwo = hotWordView.findViewById(R.id.hot_word_image_two);
                    TextView hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);
                    bindImageItem(hotWordLayoutTwo, hotWordImageTwo, hotWordTitleTwo, hotWordTwo);

                    layoutView.addView(hotWordView);
                }else{
                    hotWordThree = hotWords.get(i * 3 + 2);
                    hotWordFour = hotWords.get(i * 3 + 3);
                    //item four
                    LinearLayout hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_image_three);
                    RelativeLayout hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                    ImageView hotWordImageOne = hotWordView.findViewById(R.id.hot_word_image_one);
                    TextView hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                    bindImageItem(hotWordLayoutOne, hotWordImageOne, hotWordTitleOne, hotWordOne);

                    RelativeLayout hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                    ImageView hotWordImageTwo = hotWordView.findViewById(R.id.hot_word_image_two);
                    TextView hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);
                    bindImageItem(hotWordLayoutTwo, hotWordImageTwo, hotWordTitleTwo, hotWordTwo);

                    RelativeLayout hotWordLayoutThree = hotWordView.findViewById(R.id.hot_word_layout_three);
                    ImageView hotWordImageThree = hotWordView.findViewById(R.id.hot_word_image_three);
                    TextView hotWordTitleThree = hotWordView.findViewById(R.id.hot_word_title_three);
                    bindImageItem(hotWordLayoutThree, hotWordImageThree, hotWordTitleThree, hotWordThree);

                    RelativeLayout hotWordLayoutFour = hotWordView.findViewById(R.id.hot_word_layout_four);
                    ImageView hotWordImageFour = hotWordView.findViewById(R.id.hot_word_image_four);
                    TextView hotWordTitleFour = hotWordView.findViewById(R.id.hot_word_title_four);
                    bindImageItem(hotWordLayoutFour, hotWordImageFour, hotWordTitleFour, hotWordFour);

                    layoutView.addView(hotWordView);
                }

            }
        } else { //mixed
            // This loop runs once, producing a single image row for keys 0, 1 and 2.
            for (int i = 0; i < 1; i++) {
                hotWordOne = hotWords.get(i * 3 + 0);
                hotWordTwo = hotWords.get(i * 3 + 1);
                hotWordThree = hotWords.get(i * 3 + 2);

                //item three
                LinearLayout hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_image);
                LinearLayout hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                ImageView hotWordImageOne = hotWordView.findViewById(R.id.hot_word_image_one);
                TextView hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                bindImageItem(hotWordLayoutOne, hotWordImageOne, hotWordTitleOne, hotWordOne);

                LinearLayout hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                ImageView hotWordImageTwo = hotWordView.findViewById(R.id.hot_word_image_two);
                TextView hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);
                bindImageItem(hotWordLayoutTwo, hotWordImageTwo, hotWordTitleTwo, hotWordTwo);

                LinearLayout hotWordLayoutThree = hotWordView.findViewById(R.id.hot_word_layout_three);
                ImageView hotWordImageThree = hotWordView.findViewById(R.id.hot_word_image_three);
                TextView hotWordTitleThree = hotWordView.findViewById(R.id.hot_word_title_three);
                bindImageItem(hotWordLayoutThree, hotWordImageThree, hotWordTitleThree, hotWordThree);

                layoutView.addView(hotWordView);
            }

            LinearLayout hotWordView;
            RelativeLayout hotWordLayoutOne, hotWordLayoutTwo;
            TextView hotWordTitleOne, hotWordTitleTwo;
            int i;
            int []textBgIds = pickRandomColors(7);
            // The text rows run with i = 0, 3, 6 and pair keys (0,1), (3,4) and (6,7). Colours
            // come from textBgIds[i] and [i+1], all within the eight entries returned.
            for (i = 0; (i + 3 <= 9); i = i + 3) {
                hotWordOne = hotWords.get(i);
                hotWordTwo = hotWords.get(i + 1);

                hotWordView = (LinearLayout) inflateView(R.layout.item_hot_word_text);
                hotWordLayoutOne = hotWordView.findViewById(R.id.hot_word_layout_one);
                hotWordTitleOne = hotWordView.findViewById(R.id.hot_word_title_one);
                hotWordLayoutTwo = hotWordView.findViewById(R.id.hot_word_layout_two);
                hotWordTitleTwo = hotWordView.findViewById(R.id.hot_word_title_two);

                bindTextItem(hotWordLayoutOne, hotWordTitleOne, hotWordOne, 1, textBgIds[i]);
                bindTextItem(hotWordLayoutTwo, hotWordTitleTwo, hotWordTwo, 2, textBgIds[i + 1]);

                layoutView.addView(hotWordView);
            }
        }

    }

    /**
     * The scan stops at the first item in keys 0 to 8 with a non-empty cover URL. A null URL
     * counts as empty under TextUtils.isEmpty.
     */
    private boolean hasAnyHotWord(SparseArray<HotWordsResponse.HotWord> hotWords){
        boolean hasAny = false;
        for (int i = 0 ; i<9; i++){
            if(!TextUtils.isEmpty(hotWords.get(i).getCoverImageUrl())){
                hasAny = true;
                break;
            }
        }
        return hasAny;
    }

    public void openSearchUrl(String urlTemplate,String query) {
        // A null or empty query becomes an empty string. Otherwise the query is inserted as given,
        // and every "{query}" occurrence in the template is replaced.
        String jumpUrl = urlTemplate.replace("{query}",TextUtils.isEmpty(query)? "" : query);
        // The application context is used here, so the navigation call does not depend on the
        // card's own context.
        ActivityNavigator.openUri(context.getApplicationContext(), Uri.parse(jumpUrl));
    }

    private View inflateView(int layoutId) {
        // Because no parent is passed, the row root's own layout_ attributes are dropped. When
        // addView runs later, it gives the row default parameters from the container LinearLayout.
        return inflater.inflate(layoutId, null);
    }

    // Each pair gets one distinct non-default color and the default color, in random order.
    @SuppressLint("UseValueOf")
    private int[] pickRandomColors(int hotWordTotal){
        // The result length is hotWordTotal + 1, so 7 yields eight slots. The loop fills pairs
        // with i = 0, 2, 4, 6 while i + 2 <= 8.
        int [] pickedColors = new int[hotWordTotal +1] ;
        int [] randomColorArry = new int[2];
        int randomColor;
        boolean[] has = new boolean[textBgColors.length];
        for (int i = 0; (i + 2 <= hotWordTotal + 1); i = i + 2) {
            Random rand = new Random();
            randomColor = rand.nextInt(textBgColors.length);
            // Rejection sampling draws from indices 1 to 5 and never reuses one. The number of
            // pairs must therefore stay at or below textBgColors.length - 1, which is 5, or this
            // loop never ends; four pairs fit.
            while (randomColor == 0 || has[randomColor]) {
                randomColor = rand.nextInt(textBgColors.length);
            }
            has[randomColor] = true;
            randomColorArry[0] = randomColor;
            randomColorArry[1] = 0;

            // A coin flip decides which chip of the pair gets the colour. For example, colour 3
            // with colorIndex 1 stores 0 at i and 3 at i+1, so the left chip is default and the
            // right chip is coloured.
            int colorIndex = new Random().nextInt(randomColorArry.length);
            pickedColors[i] = randomColorArry[colorIndex];
            if(colorIndex == 0){
                pickedColors[i+1] = randomColorArry[colorIndex+1];
            }else{
                pickedColors[i+1] = randomColorArry[colorIndex-1];
            }
        }
        return pickedColors;
    }
}
