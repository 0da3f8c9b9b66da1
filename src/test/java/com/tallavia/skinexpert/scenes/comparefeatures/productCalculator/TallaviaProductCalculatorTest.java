/*
 * Checks TallaviaProductCalculator against the weights in calculation_weights.json, which it reads
 * through the Robolectric application context. Each case builds an input from an age, a skin type
 * and six compare-and-match scores, runs a new calculator, and reads back the skin age, the age
 * group, the per-concern ages and the recommended product. A feature's age is 20 + 50 × its score,
 * so a score of 0 stands for 20 years and a score of 1 for 70. The two static helpers that turn
 * ages into result-bar and slider positions are called directly.
 */
package com.tallavia.skinexpert.scenes.comparefeatures.productCalculator;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import androidx.test.core.app.ApplicationProvider;

import com.tallavia.skinexpert.utils.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The calculator with the shipped calculation_weights.json. */
@RunWith(RobolectricTestRunner.class)
public class TallaviaProductCalculatorTest {

    private final Context context = ApplicationProvider.getApplicationContext();

    /**
     * Each call builds a new calculator, hands it the input with setInput and then calls
     * calculate; the six scores are passed in the order eye, mouth, forehead, spots, jawline,
     * dullness.
     */
    private TallaviaProductCalculatorResult calculate(int age, String skinType, float eye, float mouth,
            float forehead, float spots, float jawline, float dullness) {
        TallaviaProductCalculatorInput input = new TallaviaProductCalculatorInput();
        input.setAge(age);
        input.setSkinType(skinType);
        input.setCompareAndMatchResults(eye, mouth, forehead, spots, jawline, dullness);
        TallaviaProductCalculator calculator = new TallaviaProductCalculator(context);
        calculator.setInput(input);
        return calculator.calculate();
    }

    @Test
    public void skinAgeAndConcernAgesAreWeightedMeansOfTheFeatureAges() {
        // Feature ages 20 + 50 * score: 45, 45, 45, 30, 35, 40; weights of 31-40: 3 1 2 2 1 2.
        TallaviaProductCalculatorResult result = calculate(35, "skin_type_dry", .5f, .5f, .5f, .2f, .3f, .4f);

        // 445 / 11 = 40.45 gives 40. The 31-40 case in the next test, 370 / 11 = 33.6 expected as
        // 34, shows the value is rounded rather than cut off.
        assertEquals(40, result.getSkinAge()); // 445 / 11
        assertEquals("31-40", result.getAgeGroup());
        // Eye, mouth and forehead weigh 3:1:2 for wrinkles, so (135 + 45 + 90) / 6 = 45. Spots,
        // firmness and dullness equal the spots, jawline and dullness feature ages.
        assertEquals(45f, result.getMainConcerns().get("wrinkles"), 0.001f);
        assertEquals(30f, result.getMainConcerns().get("spots"), 0.001f);
        assertEquals(35f, result.getMainConcerns().get("firmness"), 0.001f);
        assertEquals(40f, result.getMainConcerns().get("dullness"), 0.001f);
        // Wrinkles have the highest concern age here, so they become the main concern and decide
        // the product.
        assertEquals("wrinkles", result.getMainConcern());
        assertEquals(45f, result.getMainConcernValue(), 0.001f);
        assertEquals("Wrinkle", result.getRecommendation());
    }

    @Test
    public void eachAgeGroupWeighsTheFeaturesItsOwnWay() {
        // Only the eyes score (70 years), all else 20: the eye weight of each group decides.
        int[] ages = {30, 31, 50, 51, 61};
        // The ages 30 and 31, and 50 and 51, sit on group edges: 30 and 50 stay in the lower
        // group, so each group's upper bound is inclusive.
        String[] groups = {"20-30", "31-40", "41-50", "51-60", "61-70"};
        // With the eyes at 70 and every other feature at 20, skin age = 20 + 50 × eye weight /
        // total weight. For 31-40 that is 20 + 150 / 11 = 33.6, which rounds to 34.
        int[] skinAges = {30, 34, 32, 28, 29};
        // Wrinkles = 20 + 50 × eye weight / (eye + mouth + forehead weights). For 41-50, 290 / 7 =
        // 20 + 150 / 7, so the eye holds a weight of 3 out of 7.
        float[] wrinkles = {45f, 45f, 290f / 7, 220f / 6, 40f};
        for (int i = 0; i < ages.length; i++) {
            TallaviaProductCalculatorResult result = calculate(ages[i], "skin_type_dry", 1f, 0f, 0f, 0f, 0f, 0f);
            assertEquals(groups[i], result.getAgeGroup());
            assertEquals("skin age at " + ages[i], skinAges[i], result.getSkinAge());
            assertEquals("wrinkles at " + ages[i], wrinkles[i], result.getMainConcerns().get("wrinkles"), 0.01f);
        }
    }

    @Test
    public void recommendationTakesTheFirstRuleThatMatches() {
        // With every concern at 20, a dry 51-year-old gets Dry50 while a dry 45-year-old falls
        // through to Fallback further down, so age takes part in the rules.
        assertEquals("Dry50", calculate(51, "skin_type_dry", 0, 0, 0, 0, 0, 0).getRecommendation());
        // firmness 45, wrinkles 45, spots 55
        assertEquals("Dry50", calculate(45, "skin_type_dry", .5f, .5f, .5f, .7f, .5f, 0).getRecommendation());
        assertEquals("Firmness", calculate(45, "skin_type_dry", 0, 0, 0, 0, .5f, 0).getRecommendation());
        // wrinkles 30, spots 45
        assertEquals("DarkSpot", calculate(45, "skin_type_dry", .2f, .2f, .2f, .5f, 0, 0).getRecommendation());
        // Oily and normal skin with the same wrinkle age of 30 get different products:
        // WrinkleLight for oily, Wrinkle for normal.
        assertEquals("WrinkleLight", calculate(45, "skin_type_oily", .2f, .2f, .2f, 0, 0, 0).getRecommendation());
        assertEquals("Wrinkle", calculate(45, "skin_type_normal", .2f, .2f, .2f, 0, 0, 0).getRecommendation());
        // spots 30 only
        assertEquals("DarkSpot", calculate(45, "skin_type_dry", 0, 0, 0, .2f, 0, 0).getRecommendation());
        assertEquals("Fallback", calculate(45, "skin_type_dry", 0, 0, 0, 0, 0, 0).getRecommendation());

        // The consultant's language, as master data saves it.
        AppSettings.saveLanguage("sp", context);
        // With the language saved as sp, the oily input that gave WrinkleLight above now yields
        // Wrinkle.
        assertEquals("Wrinkle", calculate(45, "skin_type_oily", .2f, .2f, .2f, 0, 0, 0).getRecommendation());
    }

    @Test
    public void resultBarsPlaceConcernAgesInThreeBandsAroundTheAgeGroup() {
        // 36 sits in the middle of 31-40 and lands mid-bar at 0.5.
        assertEquals(0.5f, TallaviaProductCalculator.transformConcernAgeToResultbarValue("31-40", 36f), 0.001f);
        assertEquals(0.4848f, TallaviaProductCalculator.transformConcernAgeToResultbarValue("20-30", 25f), 0.001f);
        assertEquals(0.2460f, TallaviaProductCalculator.transformConcernAgeToResultbarValue("41-50", 30f), 0.001f);
        assertEquals(0.8851f, TallaviaProductCalculator.transformConcernAgeToResultbarValue("31-40", 60f), 0.001f);
        assertEquals(0.6333f, TallaviaProductCalculator.transformConcernAgeToResultbarValue("61-70", 80f), 0.001f);

        // Age 18 gives 0 and age 75 gives 1000, the two ends of the slider.
        assertEquals(300, TallaviaProductCalculator.getInitialSliderValue(35));
        assertEquals(0, TallaviaProductCalculator.getInitialSliderValue(18));
        assertEquals(1000, TallaviaProductCalculator.getInitialSliderValue(75));
    }
}
