/*
 * Estimates a skin age, per-concern ages, a main concern and a recommendation key from six feature
 * scores, using integer weights per age group read from calculation_weights.json in the assets. An
 * instance takes its input from a constructor or setInput. calculate then loads the weights once,
 * turns each score into an age, combines the ages into weighted means and hands off to
 * getRecommendation, with all steps writing into one result object. mResult is created only by the
 * two constructors that take results or an input and by setInput, so calculate needs one of them
 * first. The static helpers turn ages into a result bar position and a slider value without an
 * instance.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.productCalculator;

import android.content.Context;

import com.tallavia.skinexpert.utils.AppSettings;
import com.tallavia.skinexpert.utils.Utils;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TallaviaProductCalculator {

    Context mContext;
    int mAge;
    String mAgeGroup;
    String mGender;
    String mSkinType;
    HashMap<String, Float> mCompareAndMatchResults;
    HashMap<String, Float> mWeightedAges;
    JSONObject mWeightJSONObject;
    int mSkinAge;
    String mRecommendation;
    String mMainConcern;
    TallaviaProductCalculatorResult mResult;

    /**
     * Fills the scores with fixed values instead of caller input and creates no result object.
     */
    public TallaviaProductCalculator(Context context, int age, String gender, String skinType) {
        mContext = context;
        mAge = age;
        mGender = gender;
        mSkinType = skinType;
        mCompareAndMatchResults = new HashMap<String, Float>();
        mCompareAndMatchResults.put("eye", 0.6f);
        mCompareAndMatchResults.put("mouth", 0.6f);
        mCompareAndMatchResults.put("forehead", 0.6f);
        mCompareAndMatchResults.put("spots", 0.13f);
        mCompareAndMatchResults.put("jawline", 0.2f);
        mCompareAndMatchResults.put("dullness", 0.29f);
    }

    public TallaviaProductCalculator(Context context, int age, String gender, String skinType, HashMap<String, Float> results) {
        mContext = context;
        mAge = age;
        mGender = gender;
        mSkinType = skinType;
        mCompareAndMatchResults = results;
        mResult = new TallaviaProductCalculatorResult();
    }

    public TallaviaProductCalculator(Context context, TallaviaProductCalculatorInput input) {
        mContext = context;
        mAge = input.getAge();
        mGender = input.getGender();
        mSkinType = input.getSkinType();
        mCompareAndMatchResults = input.getCompareAndMatchResults();
        mResult = new TallaviaProductCalculatorResult();
    }

    public TallaviaProductCalculator(Context context) {
        mContext = context;
    }

    public void setInput(TallaviaProductCalculatorInput input) {
        mAge = input.getAge();
        mGender = input.getGender();
        mSkinType = input.getSkinType();
        mCompareAndMatchResults = input.getCompareAndMatchResults();
        mResult = new TallaviaProductCalculatorResult();
    }

    /**
     * Checks ordered rules against concern ages in years, and the first match wins. For example,
     * age 40 with firmness 35, wrinkles 30 and spots 45 fails the first three rules and gets
     * DarkSpot. All four concern keys must be present because each get is unboxed to float.
     */
    private TallaviaProductCalculatorResult getRecommendation() {
        mResult.setSkinAge(mSkinAge);
        float wrinkles = mResult.getMainConcerns().get("wrinkles");
        float spots = mResult.getMainConcerns().get("spots");
        float firmness = mResult.getMainConcerns().get("firmness");
        float dullness = mResult.getMainConcerns().get("dullness");

        if (mAge > 50) mResult.setRecommendation("Dry50");
        else if (firmness > 40 && wrinkles > 40 && spots > 50) mResult.setRecommendation("Dry50");
        else if (firmness > 40) mResult.setRecommendation("Firmness");
        else if (wrinkles > 27 && spots > 40) mResult.setRecommendation("DarkSpot");
        else if (wrinkles > 27 && mSkinType.equals("skin_type_oily")) {
            // Reached only for oily skin with wrinkles over 27 and no earlier match; language "sp"
            // keeps the Wrinkle key, and any other language gets WrinkleLight.
            if ("sp".equals(AppSettings.getLanguage(mContext))) {
                mResult.setRecommendation("Wrinkle");
            } else {
                mResult.setRecommendation("WrinkleLight");
            }
        }
        else if (wrinkles > 27) mResult.setRecommendation("Wrinkle");
        else if (spots > 27) mResult.setRecommendation("DarkSpot");
        else mResult.setRecommendation("Fallback");
        return mResult;
    }

    /**
     * Returns null when the asset text raises a JSONException.
     */
    public JSONObject readWeights(){
        try {
            String json = Utils.readJSONFromAssets(mContext, "calculation_weights.json");
            JSONObject jsonObject = new JSONObject(json);
            Iterator<String> keys = jsonObject.keys();
            while( keys.hasNext() ){
                String key = (String)keys.next();
            }
            return jsonObject;
        } catch(JSONException jsonEx) {
            return null;
        }
    }

    public TallaviaProductCalculatorResult calculate(){
        // Weights are read once per instance and reused by later calls.
        if ( mWeightJSONObject == null ) mWeightJSONObject = readWeights();
        // The age group picks which weight set below is used.
        mAgeGroup = getAgeGroup(mAge);
        mResult.setAgeGroup(mAgeGroup);
        try {
            JSONObject weightNetwork = mWeightJSONObject.getJSONObject(mAgeGroup);
            float weightSum = 0, valueSum = 0;
            mWeightedAges = new HashMap<String, Float>();
            for (Map.Entry<String, Float> entry : mCompareAndMatchResults.entrySet()) {
                String feature = entry.getKey();
                // Score 0 maps to age 20 and score 1 to age 70, e.g. 0.6 gives 50.
                float age = 20 + entry.getValue() * 50;
                // Each score key must exist in the group's weights, or getInt throws and the rest
                // of the try block is skipped.
                float weight = (float) weightNetwork.getInt(feature);
                float weightedAge = age * weight;
                mWeightedAges.put(feature, weightedAge);
                weightSum += weight;
                valueSum += weightedAge;
            }

            // MAIN CONCERN
            HashMap<String, String[]> concernFactors = new HashMap<>();
            concernFactors.put("spots", new String[]{"spots"});
            concernFactors.put("firmness", new String[]{"jawline"});
            concernFactors.put("wrinkles", new String[]{"eye", "mouth", "forehead"});
            concernFactors.put("dullness", new String[]{"dullness"});

            HashMap<String, Float> concernAges = new HashMap<>();
            String[] concernTypes = {"spots", "firmness", "wrinkles", "dullness"};
            for (String concern: concernTypes) {
                String[] factors = concernFactors.get(concern);
                float age = 0, weight = 0;
                for (String factor: factors) {
                    age += mWeightedAges.get(factor);
                    weight += (float) weightNetwork.getInt(factor);
                }
                // Weighted mean age of the factors, e.g. eye, mouth and forehead all at 0.6 give
                // wrinkles 50 whatever their weights.
                concernAges.put(concern, age / weight);
            }

            for (Map.Entry<String, Float> entry : concernAges.entrySet()) {
                String key = entry.getKey();
                Float value = entry.getValue();
            }

            Map.Entry<String, Float> maxConcern = null;
            for (Map.Entry<String, Float> entry : concernAges.entrySet()){
                // With >= a later entry wins ties, and HashMap iteration order is unspecified, so
                // equal concern ages can yield any of the tied keys.
                if (maxConcern == null || entry.getValue().compareTo(maxConcern.getValue()) >= 0){
                    maxConcern = entry;
                }
            }
            mResult.setMainConcerns(concernAges);
            mMainConcern = maxConcern.getKey();
            mResult.setMainConcern(maxConcern.getKey());
            mResult.setMainConcernValue(maxConcern.getValue());

            // SKIN AGE
            mSkinAge = Math.round(valueSum / weightSum);
            mResult.setSkinAge(mSkinAge);
        } catch(Exception e) {}

        // Runs even when the try block threw, and reads whatever the result object already holds.
        return getRecommendation();
    }

    /**
     * Maps a concern age to a bar position in three parts. Ages below the group's start fill
     * 1/6..1/3, ages inside the group fill 1/3..2/3, and older ages fill 2/3..1. For group 31-40,
     * age 25 gives 1/6 + 1/6 * 5/11 = 0.24 and age 45 gives 2/3 + 1/3 * 4/29 = 0.71.
     */
    public static float transformConcernAgeToResultbarValue(String ageGroup, Float age) {
        // An unrecognised group keeps startAge 0, so every clamped age lands in the top part.
        int startAge = 0;
        switch (ageGroup) {
            case "20-30":
                startAge = 20;
                break;
            case "31-40":
                startAge = 31;
                break;
            case "41-50":
                startAge = 41;
                break;
            case "51-60":
                startAge = 51;
                break;
            case "61-70":
                startAge = 61;
                break;
        }

        float result = 0;

        final float minAge = 20;
        float firstPartWidth = 1.0f / 6.0f;
        float secondPartWidth = 1.0f / 3.0f;
        float thirdPartWidth = 1.0f / 3.0f;

        // Clamped to 20..70, so no part exceeds its share; a null age fails on unboxing.
        age = Math.min(Math.max(age, minAge), 70.0f);

        if (age < startAge) {
            result = firstPartWidth + firstPartWidth
                    * (age - minAge)
                    / (startAge - minAge);
        } else {
            float ageRange = 10;
            // Special case for youngest age group
            if (startAge == 20) {
                // The youngest group spans 20..31 in the middle part, and after clamping no age
                // falls below its start.
                ageRange = 11;
            }
            // For 61-70 the bound is 71, above the clamp, so that group never reaches the top
            // part.
            if (age > startAge + ageRange) {
                float thirdPartStart = 2.0f / 3.0f;
                result = thirdPartStart + thirdPartWidth
                        * (age - (startAge + ageRange))
                        / (70 - (startAge + ageRange));

            } else {
                result = secondPartWidth + secondPartWidth
                        * (age - startAge)
                        / ageRange;
            }
        }
        return result;
    }

    /**
     * Ages under 20 fall into 20-30, and ages over 70 fall into 61-70.
     */
    private String getAgeGroup(int age) {
        return (age <= 30) ? "20-30" :
                (age > 30 && age <= 40) ? "31-40" :
                        (age > 40 && age <= 50) ? "41-50" :
                                (age > 50 && age <= 60) ? "51-60" :
                                        "61-70";
    }

    /**
     * Clamps the age to 20..70 and scales it by 20 per year, so the 50-year span fills 0..1000 and
     * each ten years cover one 200-wide band of the compare slider; e.g. 35 gives 300.
     */
    public static int getInitialSliderValue(int age) {
        if (age <= 20) {
            return 0;
        } else if (age >= 70) {
            return 1000;
        }

        age -= 20;

        return age * 20;
    }

}
