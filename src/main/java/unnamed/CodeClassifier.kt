/*
 * Guesses a snippet's language from learned token samples. loadTrainingData reads each asset under
 * the training-set directory and teaches the classifier its tokens under that entry's name.
 * classify then tokenizes input the same way and falls back to "js" when no category results.
 */
package unnamed

import android.content.Context

object CodeClassifierModel {
    const val TAG = "CodeClassifier";

    const val DEFAULT_LANGUAGE = "js";

    private var trainingSetDir: String? = "training-set";

    private val snippetCache = CategoryClassifier<String, String>();

    fun classify(snippet: String): String {
        val classification = snippetCache.classify(TextTokenizer.tokenize(snippet));
        return classification?.getCategory() ?: DEFAULT_LANGUAGE;
    }

    public fun loadTrainingData(ctx: Context) {
        // each entry of the training set directory is named after its language
        val files = AssetFiles.list(ctx, trainingSetDir);
        if (files != null) {
            for (language in files) {
                val langDir = trainingSetDir + "/" + language;
                val contents = AssetFiles.readText(ctx, langDir)
                snippetCache.learn(language, TextTokenizer.tokenize(contents));
            }
        }
    }
}
